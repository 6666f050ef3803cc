/*
 * Turns an OkHttpRequest into RxJava Observables. execute and executeList wrap a blocking call in
 * fromCallable, so nothing happens until subscription. readText does the network work and the
 * interceptor step; the two public methods differ only in how they parse its text, and deliver
 * sets the threads for both.
 */
package com.lantatia.request;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lantatia.Http;
import com.lantatia.builder.InterceptorRep;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Response;
import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * What a builder's build() returns. Each subscription runs the request on an io thread, hands the
 * body to the interceptor when one is set, and delivers the result or the error on the Android
 * main thread. A non-2xx status fails with IOException("HTTP " + code); an interceptor's
 * exception reaches onError as it was thrown.
 */
public class RequestCall {

    /**
     * Gson keeps no per-call state, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private final OkHttpRequest okHttpRequest;

    public RequestCall(OkHttpRequest okHttpRequest) {
        this.okHttpRequest = okHttpRequest;
    }

    /**
     * String.class emits the text as it is; any other class is parsed by Gson, and "" emits null.
     */
    public <T> Observable<T> execute(final Class<T> clazz) {
        return deliver(Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                String text = readText();
                // The class is compared by identity, so String skips both Gson and the empty
                // check, and "" is emitted as "".
                if (clazz == String.class) {
                    return clazz.cast(text);
                }
                if (TextUtils.isEmpty(text)) {
                    // RxJava 1 allows a null item, so the subscriber gets onNext(null).
                    return null;
                }
                // Malformed text makes Gson throw JsonSyntaxException, which fromCallable passes
                // to onError.
                return GSON.fromJson(text, clazz);
            }
        }));
    }

    /**
     * Parses a JSON array; "" (or a JSON null) emits an empty list.
     */
    public <T> Observable<List<T>> executeList(final Class<T> clazz) {
        return deliver(Observable.fromCallable(new Callable<List<T>>() {
            @Override
            public List<T> call() throws Exception {
                String text = readText();
                List<T> list = null;
                if (!TextUtils.isEmpty(text)) {
                    // Gson needs the element type: with a plain List.class it would produce maps,
                    // not T.
                    Type type = TypeToken.getParameterized(List.class, clazz).getType();
                    list = GSON.fromJson(text, type);
                }
                return list == null ? new ArrayList<T>() : list;
            }
        }));
    }

    private <T> Observable<T> deliver(Observable<T> observable) {
        // subscribeOn puts the blocking call on the io pool, and observeOn hands onNext, onError
        // and onCompleted to Http's main-thread executor.
        return observable
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.from(Http.getInstance().getDelivery()));
    }

    private String readText() throws Exception {
        String text;
        // execute blocks this io thread until the headers arrive; its exceptions, including an
        // IllegalArgumentException from generateRequest, go to onError.
        Response response = okHttpRequest.client.newCall(okHttpRequest.generateRequest(null)).execute();
        try {
            // isSuccessful means a status from 200 to 299; a 404 fails with the message "HTTP
            // 404", and the body is never read.
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // string() reads the whole body into memory, decoding it by the response charset,
            // UTF-8 by default.
            text = response.body().string();
        } finally {
            // The response is closed on both paths so the connection returns to the pool; the text
            // is already read by then.
            response.close();
        }
        InterceptorRep interceptorRep = okHttpRequest.par == null ? null : okHttpRequest.par.getInterceptorRep();
        // The interceptor runs after the response is closed and sees the whole body text; what it
        // returns is what gets parsed.
        return interceptorRep == null ? text : interceptorRep.proceed(text);
    }
}
