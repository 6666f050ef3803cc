/*
 * Follows a refusal from the server to the screen. On the registration screen, the next step with
 * a phone the server already knows ends in a toast that carries the server's own text.
 */
package com.ky.minetrainingapp.data.api

import android.Manifest
import android.widget.EditText
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.ui.fragment.IndividualRegistrationFragment
import com.ky.minetrainingapp.ui.fragment.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HttpErrorPathTest {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun aServerRefusalsTextReachesTheScreen() {
        // Granting everything up front keeps the splash from stopping to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
        val driver = AppDriver()
        // Waits for the login screen, then taps through to registration.
        driver.start { driver.fragments().any { it is LoginFragment } }
        driver.tap(R.id.tv_individual_registration) { driver.fragments().any { it is IndividualRegistrationFragment } }
        // a phone that is already registered: the unified login refuses it, and the screen shows why
        driver.current.findViewById<EditText>(R.id.ev_mobile_phone).setText("13800000001")
        // lastToast is null until the first toast, so this waits for the first toast the screen
        // shows.
        driver.tap(R.id.tv_next_step) { driver.lastToast() != null }
        // Compared character for character, so any rewording between server and screen fails the
        // test.
        assertEquals("该手机号已注册", driver.lastToast())
    }
}
