/*
 * Collects a url, query params and an optional interceptor; build() folds the params into the url
 * and wraps everything in a GetRequest and a RequestCall bound to the shared client. The calls
 * chain and may come in any order before build(), and nothing is sent until the call is
 * subscribed.
 */
package com.lantatia.builder;

import com.lantatia.Http;
import com.lantatia.request.GetRequest;
import com.lantatia.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/**
 * Builds a GET. The params go in the url's query string, percent-encoded, in the order added.
 */
public class GetBuilder {

    private String url;

    /**
     * LinkedHashMap keeps insertion order; adding a key again replaces its value in its original
     * position.
     */
    private Map<String, String> params = new LinkedHashMap<>();

    private InterceptorRep interceptorRep;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /**
     * A null value is sent as "".
     */
    public GetBuilder addParams(String key, String value) {
        params.put(key, value == null ? "" : value);
        return this;
    }

    /**
     * Sets the interceptor; a second call replaces the first.
     */
    public GetBuilder setInterceptorRep(InterceptorRep interceptorRep) {
        this.interceptorRep = interceptorRep;
        return this;
    }

    public RequestCall build() {
        // The tag, the headers and the parse argument are null, and the id is 0.
        return new GetRequest(appendParams(url, params), null, null, params, 0,
                Http.getInstance().getOkHttpClient(), null, new ExtBuildPar(interceptorRep)).build();
    }

    /**
     * A url OkHttp cannot read is left as it is, so that the request fails when it runs and the
     * error reaches onError.
     */
    private String appendParams(String url, Map<String, String> params) {
        // HttpUrl.parse returns null for text it cannot read, including any url whose scheme is
        // not http or https.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        // With no params, the url is returned exactly as given, without being normalised by
        // HttpUrl.
        if (httpUrl == null || params.isEmpty()) {
            return url;
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // addQueryParameter encodes the key and value and appends them after any existing
            // query, so ?a=1 plus b=2 becomes ?a=1&b=2.
            urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
        }
        return urlBuilder.build().toString();
    }
}
