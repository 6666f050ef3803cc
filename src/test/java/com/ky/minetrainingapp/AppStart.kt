/*
 * Manual run that starts the app as a user would, with every permission it asks for granted. It
 * records where the app lands: the first screen and the screen after the first one gives way, as
 * text and as a picture.
 */
package com.ky.minetrainingapp

import android.Manifest
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Starts the app as Android starts it (README: `mvn -B test -Dtest=AppStart`), against the
 * training server's stand-in: the Application, the launcher activity, then each activity it starts.
 * Prints what the screen shows and saves it as target/app-start.png. Not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun start() {
        // the person starting the app allows what it asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
        val driver = AppDriver()
        // An until that is always true stops after the first step, so this is the screen right
        // after launch.
        driver.start { true }
        println("== the first screen\n" + driver.describe())
        val first = driver.current
        // Waits up to 10 s of real time for the first activity to give way.
        driver.settle { driver.current != first }
        // Then lets the app run for 2 s of real time. With a 10 ms sleep per 100 ms step, that is
        // at most about 200 steps, or some 20 s of app clock.
        driver.settle(timeoutMs = 2_000)
        println("== then\n" + driver.describe())
        // Resolved against the working directory of the test run.
        val png = File("target/app-start.png")
        driver.screenshot(png)
        println("screen saved to ${png.absolutePath}")
    }
}
