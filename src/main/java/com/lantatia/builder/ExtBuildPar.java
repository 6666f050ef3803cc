/*
 * A one-field holder that the builders create in build(); RequestCall reads it from the request to
 * find the interceptor.
 */
package com.lantatia.builder;

/**
 * Extra request settings handed from a builder to its request: the interceptor the response body
 * goes through, or null to parse the raw body.
 */
public class ExtBuildPar {

    private InterceptorRep interceptorRep;

    public ExtBuildPar(InterceptorRep interceptorRep) {
        this.interceptorRep = interceptorRep;
    }

    public InterceptorRep getInterceptorRep() {
        return interceptorRep;
    }
}
