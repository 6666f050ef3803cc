package com.ky.minetrainingapp.ui.main

import android.content.Intent
import android.widget.TextView
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.comm.CommomDialog
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.ui.widget.HBLevelView
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class AppUpdateTest {
    @get:Rule
    val standIn = StandIn()

    /** Starts the app with a saved login of a user of [mineCode] and lets it reach the main tabs. */
    private fun start(phone: String, password: String, mineCode: String, mineName: String): AppDriver {
        val app = RuntimeEnvironment.getApplication()
        // AppConfig's folders were set when this JVM first loaded it, under an earlier test's storage: keep the
        // device's storage where the app found it, as a phone does (FileProvider reads it)
        ShadowEnvironment.setExternalStorageDirectory(File(AppConfig.SAVE_ROOT_DIR).parentFile!!.toPath())
        AppDriver.saveLogin(phone, password, mineCode, mineName)
        val d = AppDriver()
        d.start { d.current is MainActivity }
        return d
    }

    @Test
    fun aForcedUpdateDownloadsTheNewVersionIntoTheAppFolderThenOffersToInstallIt() {
        // 王五's mine (M002) lists version 1.1, forced; the app is 1.0
        val d = start("15900000003", "abc123", "M002", "西河煤矿")
        val main = d.current as MainActivity
        d.settle { main.uploadFileDialog?.isShowing == true }
        val dialog = main.uploadFileDialog!!
        val button = dialog.findViewById<TextView>(R.id.tv_open_ok)
        d.settle { button.text == "安装" }
        assertEquals("APP下载完成，请点击安装按钮进行安装", dialog.findViewById<TextView>(R.id.shimingrenzheng_text).text)
        val level = dialog.findViewById<HBLevelView>(R.id.hbLevel_view)
        assertEquals(100f, HBLevelView::class.java.getDeclaredField("value").apply { isAccessible = true }.getFloat(level))
        assertEquals(200 * 1024L, File(AppConfig.SAVE_ROOT_DIR, "app-release.apk").length())
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        button.performClick()
        d.settle { d.external.any { it.action == Intent.ACTION_VIEW } }
        val install = d.external.single { it.action == Intent.ACTION_VIEW }
        assertEquals(Intent.ACTION_VIEW, install.action)
        assertEquals("application/vnd.android.package-archive", install.type)
        assertEquals("content://com.ky.minetrainingapp.fileprovider/training/app-release.apk", install.data.toString())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aForcedUpdateLeftHalfDoneCarriesOnFromWhereItStopped() {
        // an earlier try stopped after the first 100 KiB of version 1.1, left in the download's temp file
        val whole = URL("http://www.training-server.example:8999/publiccms/download/app-release-1.1.apk").readBytes()
        File(AppConfig.SAVE_ROOT_DIR).mkdirs()
        File(AppConfig.SAVE_ROOT_DIR, "app-release.apk.downloading").writeBytes(whole.copyOf(100 * 1024))
        val d = start("15900000003", "abc123", "M002", "西河煤矿")
        val main = d.current as MainActivity
        d.settle { main.uploadFileDialog?.findViewById<TextView>(R.id.tv_open_ok)?.text == "安装" }
        assertEquals(listOf("bytes=102400-"), standIn.server.downloadRanges)
        assertArrayEquals(whole, File(AppConfig.SAVE_ROOT_DIR, "app-release.apk").readBytes())
    }

    @Test
    fun aDownloadServedWithoutALengthIsSavedWhole() {
        // a server that sends the file in chunks, with no Content-Length
        val data = ByteArray(50 * 1024) { it.toByte() }
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { ex -> ex.sendResponseHeaders(200, 0); ex.responseBody.use { it.write(data) } }
        server.start()
        try {
            val d = start("13800000001", "123456", "M001", "东山煤矿")
            val saved = File(AppConfig.SAVE_ROOT_DIR, "chunked.apk")
            (d.current as MainActivity).downloadFile("http://127.0.0.1:${server.address.port}/app-release.apk", "chunked", saved.path)
            d.settle { saved.exists() }
            assertArrayEquals(data, saved.readBytes())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun anOptionalUpdateIsOfferedFirstAndDecliningItDownloadsNothing() {
        // 赵六's mine (M003) lists version 1.2, not forced
        val d = start("15900000006", "nanling6", "M003", "南岭煤业")
        val main = d.current as MainActivity
        d.settle { ShadowDialog.getLatestDialog() is CommomDialog }
        val offer = ShadowDialog.getLatestDialog()
        assertEquals("是否安装APP版本", offer.findViewById<TextView>(R.id.tv_commom_content).text)
        offer.findViewById<TextView>(R.id.tv_commom_cancel).performClick()
        d.settle { !offer.isShowing }
        assertFalse(offer.isShowing)
        assertNull(main.uploadFileDialog)
    }
}
