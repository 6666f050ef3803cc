/*
 * Uses the same chaining as GetBuilder, but build() hands the url and the ordered params to
 * PostFormRequest, which makes the form body. FileInput and InputStreamInput are plain holders
 * describing a file part or a stream part.
 */
package com.lantatia.builder;

import com.lantatia.Http;
import com.lantatia.request.PostFormRequest;
import com.lantatia.request.RequestCall;

import java.io.File;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a POST whose params go as a url-encoded form body, in the order added.
 */
public class PostFormBuilder {

    private String url;

    /**
     * Insertion order is kept; a repeated key replaces the earlier value, so each key sends one
     * value.
     */
    private Map<String, String> params = new LinkedHashMap<>();

    private InterceptorRep interceptorRep;

    public PostFormBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * A null value is sent as "".
     */
    public PostFormBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    /**
     * Sets the interceptor; a second call replaces the first.
     */
    public PostFormBuilder setInterceptorRep(InterceptorRep interceptorRep) {
        this.interceptorRep = interceptorRep;
        return this;
    }

    public RequestCall build() {
        // Apart from the url and params, only the shared client and the interceptor holder are
        // supplied; every other argument is null, false or 0.
        return new PostFormRequest(url, null, null, null, params, null, null, false, 0,
                Http.getInstance().getOkHttpClient(), null, new ExtBuildPar(interceptorRep)).build();
    }

    /**
     * A file part: form field name, file name sent, and the file.
     */
    public static class FileInput {
        public String key;
        public String filename;
        public File file;

        /**
         * Stores the three values as given, without null checks.
         */
        public FileInput(String key, String filename, File file) {
            this.key = key;
            this.filename = filename;
            this.file = file;
        }
    }

    /**
     * A stream part: form field name, file name sent, and the stream.
     */
    public static class InputStreamInput {
        public String key;
        public String filename;
        public InputStream is;

        /**
         * The stream is stored as given; nothing in this class reads or closes it.
         */
        public InputStreamInput(String key, String filename, InputStream is) {
            this.key = key;
            this.filename = filename;
            this.is = is;
        }
    }
}
