/*
 * Checks that refusing every permission on a first start does not stop the app, which still
 * reaches the login screen.
 */
package com.ky.minetrainingapp.comm

import android.content.pm.PackageManager
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.ui.fragment.LoginFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.main.LauncherActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RxPermissionsTest {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun aFirstStartWhosePermissionsAreRefusedGoesOnToTheLoginScreen() {
        val driver = AppDriver()
        // No permissions are granted in this test, so the splash asks for them during its first
        // step.
        val splash = driver.start { true }
        // Robolectric records the request instead of showing a dialog, and its code and names are
        // replayed below.
        val asked = shadowOf(splash).lastRequestedPermission
        assertTrue(splash is LauncherActivity && asked.requestedPermissions.isNotEmpty())
        // the person starting the app refuses everything asked for
        splash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Waits for DispatcherActivity, the activity whose fragments are checked for the login
        // screen.
        driver.settle { driver.current is DispatcherActivity }
        assertTrue(driver.describe(), driver.fragments().any { it is LoginFragment })
    }
}
