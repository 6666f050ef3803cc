/*
 * Wraps an InputStream as an OkHttp request body whose bytes are streamed into the request when
 * OkHttp writes it, rather than read into memory first.
 */
package com.lantatia.utils;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

public class RequestBodyUtil {
    /**
     * A body that copies the stream when written and then closes it. Its length is unknown (-1),
     * so it can be sent only once.
     */
    public static RequestBody create(final MediaType mediaType, final InputStream inputStream) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return mediaType;
            }

            @Override
            public long contentLength() {
                // A length of -1 makes OkHttp send the body with chunked transfer encoding,
                // because the size is not known in advance.
                return -1;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                Source source = Okio.source(inputStream);
                try {
                    sink.writeAll(source);
                } finally {
                    // Closing the Okio source also closes the wrapped stream, and the finally does
                    // this even when writeAll fails midway, such as on a dropped connection.
                    source.close();
                }
            }
        };
    }
}
