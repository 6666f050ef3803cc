/*
 * JUnit rule that gives each test its own training server and routes the app's plain http traffic
 * to it. before starts the server and sets the proxy; after ends the test's activities, clears the
 * proxy and stops the server. Its helpers let a test wait on RxJava answers while the Robolectric
 * main looper runs.
 */
package com.ky.minetrainingapp

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import rx.Observable
import trainingserver.TrainingServer
import java.nio.file.Paths

/**
 * Starts the training server's stand-in on a free port and points the app's HTTP calls at it
 * through the JVM's proxy settings, for the length of one test.
 */
class StandIn : ExternalResource() {
    lateinit var server: TrainingServer

    override fun before() {
        // The port actually taken is read back with port() for the proxy setting.
        server = TrainingServer.start(0, Paths.get("stubs/server/trainingserver/data.txt"))
        // http.proxyHost covers plain http only, which is why AppDriver uses an http base address.
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", server.port().toString())
    }

    override fun after() {
        // Activities are closed first, so none keeps calling out after the proxy is cleared and
        // the server is gone.
        AppDriver.closeAll()
        System.clearProperty("http.proxyHost")
        System.clearProperty("http.proxyPort")
        server.stop()
    }

    companion object {
        /** Runs the main looper until [done] holds or 10 s have passed. */
        fun idleUntil(done: () -> Boolean) {
            // Unlike AppDriver.settle, this never moves the looper clock; idle only runs tasks
            // that are already due.
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            // One more pass after done, so work posted by the final callback runs before the
            // caller checks the results.
            shadowOf(Looper.getMainLooper()).idle()
        }

        /** Subscribes as the app's screens do and waits for the value, or throws the error. */
        fun <T> await(observable: Observable<T>): T {
            var value: Any? = null
            var error: Throwable? = null
            var done = false
            observable.subscribe({ value = it; done = true }, { error = it; done = true })
            idleUntil { done }
            // done is still false only when the 10 s ran out.
            if (!done) throw AssertionError("no answer")
            // The error is rethrown as it is, so tests can read the server's text from its
            // message.
            error?.let { throw it }
            @Suppress("UNCHECKED_CAST")
            return value as T
        }
    }
}
