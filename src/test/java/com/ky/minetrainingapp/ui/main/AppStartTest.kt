package com.ky.minetrainingapp.ui.main

import android.Manifest
import android.content.Context
import com.ky.minetrainingapp.AppApplication
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.ui.fragment.LoginFragment
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.nostra13.universalimageloader.core.ImageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.ByteArrayInputStream

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule
    val standIn = StandIn()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun aFirstStartShowsTheSplashThenTheLoginScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_NOTIFICATION_POLICY)
        val driver = AppDriver()
        val splash = driver.start { true }
        assertTrue(splash is LauncherActivity)
        assertNotNull(splash.findViewById(R.id.gif_splash_screen))
        driver.settle { driver.current is DispatcherActivity }
        assertTrue(driver.fragments().any { it is LoginFragment })
        assertTrue(splash.isFinishing)
    }

    @Test
    fun theImageDiskCacheKeepsToItsSize() {
        ImageLoader.getInstance().destroy() // a new process: the app sets the loader up afresh
        AppApplication.initImageLoader()
        val cache = ImageLoader.getInstance().diskCache
        repeat(9) { cache.save("http://www.training-server.example:8999/publiccms/webfile/$it.png", ByteArrayInputStream(ByteArray(10 shl 20)), null) }
        val size = { cache.directory.listFiles()!!.filter { !it.name.startsWith("journal") }.sumOf { it.length() } }
        StandIn.idleUntil { size() <= 80 shl 20 }
        assertEquals(8L * (10 shl 20), size())
    }

    @Test
    fun aStartWithASavedLoginAndServerLandsOnTheMainTabs() {
        app.getSharedPreferences("OpenApp", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpenApp", true).commit()
        SharePerferencesUtils.putString("targetServerIp", "http://www.training-server.example:8999/publiccms")
        SharePerferencesUtils.putString("mineCode", "M001")
        SharePerferencesUtils.putString("mineName", "东山煤矿")
        OpenViewHelper.saveLoginInfoToFile(true, "13800000001", "123456")
        val driver = AppDriver()
        driver.start { driver.current is MainActivity }
        assertTrue(driver.current is MainActivity)
        assertEquals("登录成功", driver.lastToast())
    }
}
