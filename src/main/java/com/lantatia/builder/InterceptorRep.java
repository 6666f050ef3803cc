/*
 * RequestCall calls proceed once per response, on the io thread and only after a 2xx status, then
 * parses whatever it returns.
 */
package com.lantatia.builder;

/**
 * Reads the raw response body and returns the text to parse. An exception it throws reaches the
 * subscriber's onError unchanged, so its message is what the user sees.
 */
public interface InterceptorRep {
    String proceed(String rep) throws Exception;
}
