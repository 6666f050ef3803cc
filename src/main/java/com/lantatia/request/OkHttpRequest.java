/*
 * A template for one request. The constructor only stores values, and build() wraps the object in
 * a RequestCall. generateRequest, called from the running call, fills the shared builder and asks
 * the subclass for a body and then the final Request. A subclass supplies buildRequestBody and
 * buildRequest and may override wrapRequestBody.
 */
package com.lantatia.request;

import com.lantatia.builder.ExtBuildPar;
import com.lantatia.callback.Callback;
import com.lantatia.callback.IJsonParse;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Base of GetRequest and PostFormRequest. The url, tag and headers are put on the builder only
 * when the request is generated, inside the running call, so that a bad url reaches onError
 * instead of throwing where the request is built. parse is not used: RequestCall parses with Gson.
 */
public abstract class OkHttpRequest {

    protected String url;
    protected Object tag;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected int id;
    protected OkHttpClient client;
    protected ExtBuildPar par;

    /**
     * Shared with subclasses; generateRequest sets the url, tag and headers on it before
     * buildRequest runs.
     */
    protected Request.Builder builder = new Request.Builder();

    protected OkHttpRequest(String url, Object tag,
                            Map<String, String> headers, Map<String, String> params,
                            int id, OkHttpClient client,
                            IJsonParse parse, ExtBuildPar par) {
        this.url = url;
        this.tag = tag;
        this.headers = headers;
        this.params = params;
        this.id = id;
        this.client = client;
        this.par = par;
    }

    /**
     * Called first in generateRequest; its result passes through wrapRequestBody before
     * buildRequest receives it.
     */
    protected abstract RequestBody buildRequestBody();

    protected abstract Request buildRequest(RequestBody requestBody);

    /**
     * Lets a subclass wrap the body, e.g. to report upload progress. The default keeps it as is.
     */
    protected RequestBody wrapRequestBody(RequestBody requestBody, Callback callback) {
        return requestBody;
    }

    public RequestCall build() {
        return new RequestCall(this);
    }

    /**
     * Throws IllegalArgumentException when the url is null or not an http(s) url.
     */
    public Request generateRequest(Callback callback) {
        // Checked here so the failure names its cause; builder.url itself throws
        // IllegalArgumentException for text that is not an http or https url.
        if (url == null) {
            throw new IllegalArgumentException("url is null");
        }
        builder.url(url).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // header replaces any earlier value with the same name, so each key in headers
                // yields one header line.
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        // The body is built, then wrapped with the callback (null when called from RequestCall),
        // then passed to buildRequest.
        RequestBody requestBody = wrapRequestBody(buildRequestBody(), callback);
        return buildRequest(requestBody);
    }
}
