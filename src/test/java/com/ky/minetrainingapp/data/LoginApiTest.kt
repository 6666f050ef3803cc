/*
 * Calls the login requests directly, without any screen. One test runs the unified login that
 * names the user's mine server, then the app token and the login on that server. The other checks
 * that both logins refuse a wrong password.
 */
package com.ky.minetrainingapp.data

import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginApiTest {
    @get:Rule
    val standIn = StandIn()

    @Test
    fun logsInThroughTheUnifiedLoginAndTheMineServer() {
        // Each await runs the request while the main looper runs, until the answer arrives or 10 s
        // pass.
        val server = StandIn.await(LoginApi.requesServerIpUrl("13800000001", "123456"))
        assertEquals("M001", server.mineCode)
        // Later calls go to the server named by the first answer. AppDriver resets BASE_URL for
        // tests that build a driver.
        AppConfig.BASE_URL = server.targetServerIp!!
        val token = StandIn.await(LoginApi.requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType))
        // expiryDate is compared with epoch milliseconds, so it must lie in the future of this
        // run.
        assertTrue(token.expiryDate!! > System.currentTimeMillis())
        val user = StandIn.await(LoginApi.requestLogin(AppConfig.deviceType, token.appToken!!, "13800000001", "123456"))
        assertEquals("1", user.id)
        assertNotNull(user.authToken)
    }

    @Test
    fun aWrongPasswordIsRefusedWithTheServersText() {
        val token = StandIn.await(LoginApi.requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType))
        try {
            StandIn.await(LoginApi.requestLogin(AppConfig.deviceType, token.appToken!!, "13800000001", "wrong-password"))
            fail("a wrong password was accepted")
        } catch (e: Exception) {
            // LoginFragment shows the refusal's text as it is: the whole answer, with result false
            assertTrue(e.message, e.message!!.contains("\"result\":false"))
        }
        try {
            StandIn.await(LoginApi.requesServerIpUrl("13800000001", "wrong-password"))
            fail("a wrong password was accepted")
        } catch (e: Exception) {
            // Only a non-empty message is required of the unified login's refusal.
            assertTrue(e.message!!.isNotEmpty())
        }
    }
}
