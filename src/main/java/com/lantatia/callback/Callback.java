/*
 * Abstract handler of one request, identified by the int id passed to both methods; subclasses
 * must implement parseNetworkResponse and may override inProgress.
 */
package com.lantatia.callback;

import okhttp3.Response;

/**
 * Turns a response into T. Progress of an upload or a download is reported through inProgress,
 * on the main thread; the default ignores it.
 */
public abstract class Callback<T> {

    /**
     * Implementations return the parsed value; the throws clause lets a parsing failure propagate.
     */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    /**
     * @param progress fraction done, from 0 to 1
     * @param total    length in bytes, or -1 when unknown
     */
    public void inProgress(float progress, long total, int id) {
    }
}
