/*
 * Checks that a fragment's presenter is attached to it while the registration screen is open, and
 * is let go once back closes that screen and returns to the login screen.
 */
package com.ky.minetrainingapp.comm

import android.content.Context
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.ui.fragment.IndividualRegistrationFragment
import com.ky.minetrainingapp.ui.fragment.LoginFragment
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BaseMvpFragmentTest {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun aScreensPresenterServesItFromCreateUntilBackClosesIt() {
        // not a first start, and no saved server: straight to the login screen
        RuntimeEnvironment.getApplication().getSharedPreferences("OpenApp", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpenApp", true).commit()
        val driver = AppDriver()
        driver.start { driver.fragments().any { it is LoginFragment } }
        val registration = driver.tap(R.id.tv_individual_registration) { driver.fragments().any { it is IndividualRegistrationFragment } }
        // single fails if the registration activity shows more than one fragment.
        val fragment = driver.fragments().single() as IndividualRegistrationFragment
        val presenter = fragment.mPresenter
        assertSame(fragment, presenter.mvpView)
        // back asks the screen first (it declines), then closes its activity
        registration.onBackPressed()
        // settle destroys the finished activity; only after that is mvpView expected to be null.
        driver.settle { registration.isDestroyed }
        assertNull(presenter.mvpView)
        // describe is the failure message, so a failing run shows what the screen held.
        assertTrue(driver.describe(), driver.fragments().any { it is LoginFragment })
    }
}
