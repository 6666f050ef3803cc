/*
 * GET request: it builds no body and finishes the shared request builder with a GET method.
 */
package com.lantatia.request;

import com.lantatia.builder.ExtBuildPar;
import com.lantatia.callback.IJsonParse;

import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * get请求
 */
public class GetRequest extends OkHttpRequest {

    public GetRequest(String url, Object tag,
                      Map<String, String> headers, Map<String, String> params,
                      int id, OkHttpClient client,
                      IJsonParse parse, ExtBuildPar par) {
        super(url, tag, headers, params, id, client, parse, par);
    }


    @Override
    protected Request buildRequest(RequestBody requestBody) {
        // requestBody is ignored. This relies on the builder that the superclass has already
        // filled with the URL and headers.
        return builder.get().build();
    }


    @Override
    protected RequestBody buildRequestBody() {
        return null;
    }

}
