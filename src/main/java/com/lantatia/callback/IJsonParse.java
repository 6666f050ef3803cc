/*
 * Parses a JSON string into a T and may throw.
 */
package com.lantatia.callback;

public interface IJsonParse<T> {
    public T parse(String json) throws Exception;
}
