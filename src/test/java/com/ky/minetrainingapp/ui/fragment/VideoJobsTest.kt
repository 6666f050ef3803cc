/*
 * End-to-end tests of the video tab and the video screen, driven through AppDriver against the
 * StandIn server. startOnTheVideoTab() logs in, grants permissions, starts MainActivity, switches
 * to the video tab and waits for the shown channel's list. openTheFirstVideo() then taps row 0 and
 * waits for the video screen with its comment loaded. Row helpers force a synchronous measure and
 * layout so that view holders exist at once. The tests check what the screens show and what they
 * post to the server, including how they fail once the server stops.
 */
package com.ky.minetrainingapp.ui.fragment

import android.Manifest
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TabHost
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ky.minetrainingapp.AppApplication
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * Robolectric runs the app on the JVM under a paused looper, so time passes only through driver
 * waits.
 */
@RunWith(RobolectricTestRunner::class)
// the screens' System.currentTimeMillis() then follows the looper's clock, as on a device
@Config(instrumentedPackages = ["com.ky.minetrainingapp.ui.fragment"])
class VideoJobsTest {
    /**
     * Each test gets a fresh server from this rule, and that server records likes, comments,
     * player uploads and viewing records.
     */
    @get:Rule
    val standIn = StandIn()

    private val app = RuntimeEnvironment.getApplication()

    /** Starts the app with a saved login (consent given, permissions allowed), then opens the video tab. */
    private fun startOnTheVideoTab(): AppDriver {
        // The saved login is stored before start, so MainActivity opens directly.
        AppDriver.saveLogin()
        // With these permissions granted up front, startup shows no permission prompts that would
        // block MainActivity.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // Cleared so that the config read later in a test is the one built by this start, not one
        // left from an earlier test.
        AppApplication.config = null
        val driver = AppDriver()
        driver.start { driver.current is MainActivity }
        // Robolectric's TabHost keeps the tab views out of its TabWidget: pick the tab as its tap does
        driver.current.findViewById<TabHost>(android.R.id.tabhost).currentTab = 1
        // Elvis binds tighter than >, so a missing list or adapter counts as 0 and the wait goes
        // on.
        driver.settle { shownList(driver)?.adapter?.itemCount ?: 0 > 0 }
        return driver
    }

    /**
     * The page the user sees is the CauseDisastersFragment whose userVisibleHint is true, and
     * first() throws if none is.
     */
    private fun shownPage(driver: AppDriver) =
        driver.fragments().filterIsInstance<CauseDisastersFragment>().first { it.userVisibleHint }

    /**
     * Like shownPage but null-safe, for polling before the pager has built its pages.
     */
    private fun shownList(driver: AppDriver) =
        driver.fragments().filterIsInstance<CauseDisastersFragment>().firstOrNull { it.userVisibleHint }?.causeDisastersRecyclerView

    private fun row(list: RecyclerView, position: Int): View {
        // Scrolling alone would only take effect on the next frame.
        list.scrollToPosition(position)
        // Measuring and laying out again at the list's current size binds the row now, so the
        // holder lookup below does not need a frame.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        // The !! fails the test if the row is still unbound.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Opens the video in the first row of the first channel (顶板事故警示教育片, 15 likes, one comment). */
    private fun openTheFirstVideo(driver: AppDriver): VideoItemFragment {
        row(shownList(driver)!!, 0).performClick()
        // Waiting for the comment text means the comments have also loaded, not just the screen.
        driver.settle { driver.current is DispatcherActivity && driver.texts().contains("警示片很有教育意义。") }
        // single() also asserts that only one video screen exists.
        return driver.fragments().filterIsInstance<VideoItemFragment>().single()
    }

    private fun text(driver: AppDriver, id: Int) = driver.current.findViewById<TextView>(id).text.toString()

    private fun icon(driver: AppDriver, id: Int) =
        shadowOf(driver.current.findViewById<ImageView>(id).drawable).createdFromResId

    /**
     * Drags down over [layout]. Robolectric draws no frames, and the spinner's animation, at whose end the layout
     * calls its listener, runs as frames are drawn: draw them, from the one right after the finger lifts.
     */
    private fun pullToRefresh(driver: AppDriver, layout: SwipeRefreshLayout, until: () -> Boolean) {
        // The finger goes from y 20 to 420 in 40 px steps, a drag long enough to trigger a
        // refresh.
        touch(layout, MotionEvent.ACTION_DOWN, 100f, 20f)
        for (y in 60..420 step 40) touch(layout, MotionEvent.ACTION_MOVE, 100f, y.toFloat())
        touch(layout, MotionEvent.ACTION_UP, 100f, 420f)
        // The drawing time lives in the view's private attach info, reached by reflection.
        val attachInfo = View::class.java.getDeclaredField("mAttachInfo").apply { isAccessible = true }.get(layout)
        val drawingTime = attachInfo.javaClass.getDeclaredField("mDrawingTime").apply { isAccessible = true }
        val canvas = Canvas(Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888))
        // Setting the drawing time to the looper's uptime before each draw lets the spinner
        // animation see time pass.
        val frame = { drawingTime.setLong(attachInfo, SystemClock.uptimeMillis()); layout.draw(canvas) }
        frame()
        // Each poll draws one more frame, so the animation advances until the refresh listener has
        // run and until() holds.
        driver.settle { frame(); until() }
    }

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val now = SystemClock.uptimeMillis()
        // The down time and event time are the same, so each event reads as new at the current
        // uptime.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0))
    }

    @Test
    fun thePlayerIsSetUpAtTheMainTabsAndItsUploadsArePostedToTheAddressesGiven() {
        startOnTheVideoTab()
        // startOnTheVideoTab leaves a config built at startup, and its listener is what the player
        // calls to upload.
        val uploads = AppApplication.config!!.dataUploadListener
        // True means the JSON body was posted to the given address.
        assertTrue(uploads.onDataUpload("http://statistic.player.example/player/data", "{\"event\":\"play\"}"))
        // The document upload sends this file's contents as the "log" part.
        val log = File.createTempFile("player", ".log").apply { writeText("first frame after 120 ms") }
        assertTrue(uploads.onDocumentUpload("http://statistic.player.example/player/document",
            mapOf("deviceId" to "d1"), mapOf("log" to log.path)))
        val posted = standIn.server.playerUploads
        // The server recorded both posts in call order, keyed by path.
        assertEquals(listOf("/player/data", "/player/document"), posted.map { it["path"] })
        assertEquals(listOf("application/json;charset=utf-8", "{\"event\":\"play\"}"), listOf(posted[0]["type"], posted[0]["body"]))
        // The document goes out as a multipart form carrying both the field and the file text.
        assertTrue((posted[1]["type"] as String).startsWith("multipart/form-data"))
        assertTrue(posted[1]["body"].toString().contains("d1") && posted[1]["body"].toString().contains("first frame after 120 ms"))
    }

    @Test
    fun theVideoTabShowsItsChannelsAsTabsWithListsThatLoadMoreAndRefreshAndThePoints() {
        val driver = startOnTheVideoTab()
        val tab = driver.fragments().filterIsInstance<VideoTeachingFragment>().single()
        val me = AppConfig.userInfo!!
        // The profile is fetched directly from the server to learn the points the tab should show.
        val profile = StandIn.await(MineApi.requestGetUserProfile(AppConfig.appToken, me.authToken!!, me.id!!))
        driver.settle { tab.tvGrade.text != "积分:0" } // the points come in an answer of their own, apart from the list
        assertEquals("积分:" + profile.totalScore, tab.tvGrade.text)
        val strip = tab.videoTopTabRecyclerView
        // The strip lists the two channels in the server's order.
        assertEquals(listOf("事故警示", "操作规程"), (0..1).map { (row(strip, it).findViewById<TextView>(R.id.tv_video_top_tab_name)).text })

        // Tapping the second channel moves the pager to channel "1212".
        row(strip, 1).findViewById<View>(R.id.lin_video_top_tab).performClick()
        driver.settle { shownPage(driver).arguments!!.getString("channelId") == "1212" && shownList(driver)!!.adapter!!.itemCount > 0 }
        // The selected tab shows its underline.
        assertEquals(View.VISIBLE, row(strip, 1).findViewById<View>(R.id.tv_video_top_tab_line).visibility)
        val list = shownList(driver)!!
        assertEquals(30 + 1, list.adapter!!.itemCount) // a page of 30, then the load-more row
        row(list, 30) // scrolling to the load-more row asks for the next page: the last 3, and no load-more row
        // 30 + 3 = 33 items, with the load-more row gone.
        driver.settle { list.adapter!!.itemCount == 33 }
        // The last item sits at index 32.
        assertEquals("皮带机巡检第30讲", row(list, 32).findViewById<TextView>(R.id.tv_vedio_title).text)

        // pull to refresh: a drag down from the top of the list reloads the first page
        row(list, 0)
        val refresh = driver.current.findViewById<SwipeRefreshLayout>(R.id.sr_tab_refresh)
        // The refresh replaces the 33 items with the first page again: 30 rows plus the load-more
        // row.
        pullToRefresh(driver, refresh) { list.adapter!!.itemCount == 31 && !refresh.isRefreshing }
        assertEquals(31, list.adapter!!.itemCount)
        assertFalse(refresh.isRefreshing)

        // The search icon opens SearchNewsFragment in a DispatcherActivity.
        driver.tap(R.id.iv_vedio_search) { driver.current is DispatcherActivity }
        assertTrue(driver.fragments().any { it is SearchNewsFragment })
    }

    @Test
    fun aVideoPlaysPausesSeeksGoesFullScreenTakesACommentALikeAndAFavouriteAndItsViewingIsRecorded() {
        val driver = startOnTheVideoTab()
        val item = openTheFirstVideo(driver)
        val player = item.getPlayerInfo()!!.vodPlayer!!
        // The player starts a little past zero, at 00:03.
        driver.settle { text(driver, R.id.tv_start_time) == "00:03" }
        // The end time 03:00 is the 180 s duration that the viewing record reports below.
        assertEquals(listOf("00:03", "03:00"), listOf(text(driver, R.id.tv_start_time), text(driver, R.id.tv_end_time)))

        driver.tap(R.id.rl_vedio_play_root) { true } // shows the controls
        // The first tap on the play button pauses.
        driver.tap(R.id.iv_video_play_btn) { true }
        assertFalse(player.isPlaying)
        val pausedAt = text(driver, R.id.tv_start_time)
        // Three seconds pass while the clock shown stays the same, proving the pause holds.
        driver.wait(3000)
        assertEquals(pausedAt, text(driver, R.id.tv_start_time))
        driver.tap(R.id.iv_video_play_btn) { true }
        assertTrue(player.isPlaying)

        val bar = driver.current.findViewById<SeekBar>(R.id.mediacontroller_seekbar)
        // Tapping the middle of the bar seeks to half of 180 s, which is 01:30, so the time starts
        // with "01:3".
        touch(bar, MotionEvent.ACTION_DOWN, bar.width / 2f, bar.height / 2f)
        touch(bar, MotionEvent.ACTION_UP, bar.width / 2f, bar.height / 2f)
        driver.settle { text(driver, R.id.tv_start_time).startsWith("01:3") }
        assertTrue(text(driver, R.id.tv_start_time), text(driver, R.id.tv_start_time).startsWith("01:3"))
        // The range 50..52 allows for rounding of the half-way tap.
        assertTrue(bar.progress in 50..52)

        // full screen asks for landscape, and the phone turns: the same screen plays on, full screen
        val screen = driver.current
        driver.tap(R.id.video_player_scale) { true }
        // The full-screen button only requests landscape; driver.turn then applies the rotation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, driver.current.requestedOrientation)
        val position = player.currentPosition
        driver.turn(Configuration.ORIENTATION_LANDSCAPE)
        // The activity is not rebuilt across the rotation.
        assertSame(screen, driver.current)
        assertSame(item, driver.fragments().filterIsInstance<VideoItemFragment>().single())
        // In full screen the comment list is hidden.
        assertEquals(View.GONE, driver.current.findViewById<View>(R.id.rv_vedio_comm_list).visibility)
        driver.wait(2000)
        // Playback kept going through the turn, advancing at least 2000 ms.
        assertTrue(player.currentPosition >= position + 2000)
        assertTrue(text(driver, R.id.tv_start_time), text(driver, R.id.tv_start_time).startsWith("01:3"))
        driver.tap(R.id.video_player_scale) { true }
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, driver.current.requestedOrientation)
        // Back in portrait the comment list shows again.
        driver.turn(Configuration.ORIENTATION_PORTRAIT)
        assertSame(screen, driver.current)
        assertEquals(View.VISIBLE, driver.current.findViewById<View>(R.id.rv_vedio_comm_list).visibility)

        driver.tap(R.id.tv_vedio_comment) { true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ed_comment).setText("每班都要敲帮问顶")
        dialog.findViewById<View>(R.id.btn_fabu_pl).performClick()
        driver.settle { driver.lastToast() == "评论成功！" }
        // Content "401" is the first video, and the new comment is now its first comment on the
        // server.
        assertEquals("每班都要敲帮问顶", StandIn.await(NewsApi.getNewsComms("1", "", "", "1", "10", "401"))[0].text)

        driver.tap(R.id.iv_vedio_dianzan) { driver.lastToast() == "点赞成功" }
        // The like count goes from 15 to 16 and the icon switches to its liked state.
        assertEquals("16", text(driver, R.id.tv_vedio_dianzan))
        assertEquals(R.mipmap.ic_dianzan_1, icon(driver, R.id.iv_vedio_dianzan))
        driver.tap(R.id.iv_vedio_shoucang) { driver.lastToast() == "收藏成功" }
        assertEquals(R.mipmap.ic_select_soucang, icon(driver, R.id.iv_vedio_shoucang))

        // Leaving the video posts a viewing record, so the wait covers both the return and the
        // post.
        driver.tap(R.id.tv_video_back) { driver.current is MainActivity && standIn.server.readRecords().isNotEmpty() }
        val record = standIn.server.readRecords().single()
        // The record names the content, the kind "video" and 180, the duration in seconds shown as
        // 03:00.
        assertEquals(listOf("401", "video", "180"), listOf(record["newsId"], record["type"], record["videoDuration"]))
        // The list row takes the new like count without a refresh.
        assertEquals("16", row(shownList(driver)!!, 0).findViewById<TextView>(R.id.tv_vedio_zan).text)
    }

    @Test
    fun theVideoScreenBuiltAnewHoldsOnePlayer() {
        val driver = startOnTheVideoTab()
        val item = openTheFirstVideo(driver)
        // the system rebuilds the screen from its saved state, as after a change of display mode
        driver.current.recreate()
        driver.settle { driver.fragments().filterIsInstance<VideoItemFragment>().any { it !== item } }
        // The count must stay at exactly one after the rebuild.
        assertEquals(1, driver.fragments().filterIsInstance<VideoItemFragment>().size)
    }

    @Test
    fun aRowWithoutAVideoOpensTheArticleDetails() {
        val driver = startOnTheVideoTab()
        // Row 4 has no video, so the tap opens the article screen.
        row(shownList(driver)!!, 4).performClick() // 巷道冒顶隐患图文说明
        driver.settle { driver.current is DispatcherActivity }
        val details = driver.fragments().filterIsInstance<NewsDetailsFragment>().single()
        assertEquals("405", details.arguments!!.getString("content_id"))
        // The article address is the saved server address followed by content/ and the id, here
        // 405.
        assertEquals("http://www.training-server.example:8999/publiccms/content/405.html", details.arguments!!.getString("url"))
    }

    @Test
    fun theControlsHideThreeSecondsAfterTheLastTapButStayWhilePaused() {
        val driver = startOnTheVideoTab()
        openTheFirstVideo(driver)
        val controls = driver.current.findViewById<View>(R.id.lin_vedio_play_root)
        // The controls start hidden, once the first auto-hide has run.
        driver.settle { controls.visibility == View.GONE }
        driver.tap(R.id.rl_vedio_play_root) { true }
        driver.wait(2000)
        // Each tap restarts the 3 s timer: 2 s after the first tap, a second tap resets it.
        driver.tap(R.id.rl_vedio_play_root) { true }
        driver.wait(1500)
        assertEquals(View.VISIBLE, controls.visibility) // 3.5 s after the first tap, 1.5 s after the last
        // 1.5 s + 1.6 s = 3.1 s after the last tap, so the controls have gone.
        driver.wait(1600)
        assertEquals(View.GONE, controls.visibility)
        driver.tap(R.id.rl_vedio_play_root) { true }
        // Once paused, the timer no longer hides the controls, and the button shows the play icon.
        driver.tap(R.id.iv_video_play_btn) { true }
        driver.wait(5000)
        assertEquals(View.VISIBLE, controls.visibility)
        assertEquals(R.mipmap.ic_play, icon(driver, R.id.iv_video_play_btn))
    }

    @Test
    fun aLikeAndAFavouriteStayWithTheListRowAndASecondTapUndoesThem() {
        val driver = startOnTheVideoTab()
        // the other channel's page, kept beside the shown one
        val other = driver.fragments().filterIsInstance<CauseDisastersFragment>().first { !it.userVisibleHint }.causeDisastersRecyclerView
        driver.settle { other.adapter?.itemCount ?: 0 > 0 }
        val otherThumbs = { row(other, 0).findViewById<TextView>(R.id.tv_vedio_zan).text.toString() }
        val before = otherThumbs()
        openTheFirstVideo(driver)
        driver.tap(R.id.iv_vedio_dianzan) { driver.lastToast() == "点赞成功" }
        driver.tap(R.id.iv_vedio_shoucang) { driver.lastToast() == "收藏成功" }
        driver.tap(R.id.tv_video_back) { driver.current is MainActivity }
        // A like on one channel's video must not change a row of the other channel.
        assertEquals(before, otherThumbs())
        // Reopening the video shows the like and the favourite kept from before.
        openTheFirstVideo(driver)
        assertEquals(listOf(R.mipmap.ic_dianzan_1, R.mipmap.ic_select_soucang),
            listOf(icon(driver, R.id.iv_vedio_dianzan), icon(driver, R.id.iv_vedio_shoucang)))
        assertEquals("16", text(driver, R.id.tv_vedio_dianzan))
        // A second tap undoes the like, and the count goes from 16 back to 15.
        driver.tap(R.id.iv_vedio_dianzan) { driver.lastToast() == "取消点赞成功" }
        assertEquals("15", text(driver, R.id.tv_vedio_dianzan))
        driver.tap(R.id.iv_vedio_shoucang) { driver.lastToast() == "取消收藏成功" }
        assertEquals(listOf(R.mipmap.ic_zan_91, R.mipmap.ic_soucang),
            listOf(icon(driver, R.id.iv_vedio_dianzan), icon(driver, R.id.iv_vedio_shoucang)))
    }

    @Test
    fun withoutTheServerLikeFavouriteCommentAndThePlayersUploadsFailAndChangeNothing() {
        val driver = startOnTheVideoTab()
        openTheFirstVideo(driver)
        // Once the server stops, every request from here on fails.
        standIn.server.stop() // closes its connections too, those of requests still in flight among them
        driver.tap(R.id.iv_vedio_dianzan) { driver.lastToast() == "点赞失败！" }
        // A failed like leaves the count at 15 and the icon unliked.
        assertEquals(listOf("点赞失败！", "15", R.mipmap.ic_zan_91),
            listOf(driver.lastToast(), text(driver, R.id.tv_vedio_dianzan), icon(driver, R.id.iv_vedio_dianzan)))
        driver.tap(R.id.iv_vedio_shoucang) { driver.lastToast() == "收藏失败！" }
        assertEquals(listOf("收藏失败！", R.mipmap.ic_soucang), listOf(driver.lastToast(), icon(driver, R.id.iv_vedio_shoucang)))
        driver.tap(R.id.tv_vedio_comment) { true }
        // Publishing is tried with the comment box left empty, against the stopped server.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_fabu_pl).performClick()
        driver.settle { driver.lastToast() == "评论失败！" }
        assertEquals("评论失败！", driver.lastToast())
        // False means the document upload failed.
        assertFalse(AppApplication.config!!.dataUploadListener.onDocumentUpload("http://statistic.player.example/player/document", mapOf("a" to "b"), mapOf()))
    }
}
