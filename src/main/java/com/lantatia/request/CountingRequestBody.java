/*
 * Wraps a RequestBody so its bytes pass through a counting sink. writeTo places a ForwardingSink
 * between the delegate and OkHttp's sink, and every write updates a running total and calls the
 * listener. The content type and length come straight from the delegate.
 */
package com.lantatia.request;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Sends the delegate body unchanged and tells the listener the bytes written so far after each
 * write.
 */
public class CountingRequestBody extends RequestBody {

    protected RequestBody delegate;
    protected Listener listener;

    public CountingRequestBody(RequestBody delegate, Listener listener) {
        this.delegate = delegate;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return delegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Read once before writing; it can be -1 when the delegate does not know its length, and
        // it reaches the listener unchanged.
        final long contentLength = contentLength();
        Sink countingSink = new ForwardingSink(sink) {
            // The counter is new on each writeTo, so a body written a second time counts again
            // from 0.
            private long bytesWritten = 0;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                // Runs on the writing thread with the running total: writes of 8,192 and 1,808
                // bytes on a 10,000-byte body report 8192 of 10000, then 10000 of 10000.
                listener.onRequestProgress(bytesWritten, contentLength);
            }
        };
        // The buffer lets the delegate write in any sizes; counts arrive when the buffer passes
        // data on, not per delegate call.
        BufferedSink bufferedSink = Okio.buffer(countingSink);
        delegate.writeTo(bufferedSink);
        // flush pushes the last buffered bytes through the counter, so the final report reaches
        // the full length; closing this buffer would also close OkHttp's sink.
        bufferedSink.flush();
    }

    public interface Listener {
        void onRequestProgress(long bytesWritten, long contentLength);
    }
}
