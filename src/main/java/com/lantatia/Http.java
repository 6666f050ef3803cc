/*
 * Holds the shared state of the request layer: one OkHttpClient that every built request runs on,
 * so all requests share its connection pool, and an Executor that RequestCall uses to hand results
 * to the main thread. The static get, post and postFile methods only create builders; the instance
 * is reached when a builder's build() asks for the client.
 */
package com.lantatia;

import android.os.Handler;
import android.os.Looper;

import com.lantatia.builder.GetBuilder;
import com.lantatia.builder.PostFileBuilder;
import com.lantatia.builder.PostFormBuilder;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;

/**
 * Entry point of the http layer. Nobody initialises it: the first getInstance() creates the one
 * OkHttpClient and the main-thread delivery. The client keeps OkHttp's defaults, so the JVM's
 * standard proxy settings apply through the default ProxySelector.
 */
public class Http {

    /**
     * Because it is volatile, a thread that sees a non-null mInstance also sees its fields fully
     * constructed.
     */
    private static volatile Http mInstance;

    private final OkHttpClient mOkHttpClient;

    private final Executor mDelivery;

    private Http() {
        mOkHttpClient = new OkHttpClient();
        // The Handler is bound to the main looper, not to the calling thread, so even an instance
        // first created on a background thread delivers on the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        mDelivery = new Executor() {
            @Override
            public void execute(Runnable command) {
                handler.post(command);
            }
        };
    }

    /**
     * Double-checked locking: the lock is taken only until the first instance exists, and the
     * second null test stops two racing threads from each creating one.
     */
    public static Http getInstance() {
        if (mInstance == null) {
            synchronized (Http.class) {
                if (mInstance == null) {
                    mInstance = new Http();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each call returns a new builder, so per-request state is never shared.
     */
    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostFileBuilder postFile() {
        return new PostFileBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Runs each command on the Android main thread, posted to the main looper.
     */
    public Executor getDelivery() {
        return mDelivery;
    }
}
