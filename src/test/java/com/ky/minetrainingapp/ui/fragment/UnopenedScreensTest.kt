/*
 * Robolectric tests for screens that no other screen opens, or that only DispatcherActivity can
 * open, each shown inside DispatcherActivity. show() swaps a fresh fragment in as the base
 * fragment of a DispatcherActivity started with no screen id. open() routes a screen id the way
 * the app does, and the ids used are layout resource ids. Every step waits through
 * AppDriver.settle until its condition holds. Screens that read the user's data must call logIn()
 * first. Taps that would start another DispatcherActivity are only inspected through
 * requestedScreen(), never followed.
 */
package com.ky.minetrainingapp.ui.fragment

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.main.MainActivity
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.lantatia.whiteboardapp.ui.fragment.PhotoFragment
import com.lantatia.whiteboardapp.ui.fragment.PreviewPhotoFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Screens that no other screen opens (or only DispatcherActivity can), each shown in the app's own
 * DispatcherActivity: as its base fragment when DispatcherActivity does not register it, else
 * through DispatcherActivity.build(...).navigation() as the app opens any screen.
 */
@RunWith(RobolectricTestRunner::class)
class UnopenedScreensTest {
    /**
     * Kotlin puts the annotation on the getter because JUnit needs a public rule member; the
     * StandIn rule wraps every test, and its server is what the screens below read from.
     */
    @get:Rule
    val standIn = StandIn()

    /**
     * Robolectric's application: the context for intents and preferences, and the object whose
     * shadow records activities started by taps.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit builds a new instance for every test, so each test gets a fresh driver and no screens
     * carry over.
     */
    private val driver = AppDriver()

    /** Starts the app with a saved login, as a returning user does, and waits for the main tabs. */
    private fun logIn() {
        // commit() writes synchronously, so the flag is stored before driver.start launches the
        // app and reads it.
        app.getSharedPreferences("OpenApp", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpenApp", true).commit()
        // The app's server address is stored before the login, so requests made at startup go to
        // the configured host.
        SharePerferencesUtils.putString("targetServerIp", "http://www.training-server.example:8999/publiccms")
        // The saved login lets the app skip its login screen at start.
        OpenViewHelper.saveLoginInfoToFile(true, "13800000001", "123456")
        // Blocks until MainActivity is the current activity; tests that need a user must finish
        // this before show() or open().
        driver.start { driver.current is MainActivity }
    }

    /** Shows [fragment] as the base screen of a DispatcherActivity opened with no screen id. */
    private fun show(fragment: Fragment) {
        // The intent carries no extras, so DispatcherActivity has no screen of its own to show and
        // R.id.base is left for the fragment.
        driver.open(Intent(app, DispatcherActivity::class.java))
        (driver.current as DispatcherActivity).supportFragmentManager.beginTransaction().replace(R.id.base, fragment).commitNow()
        // Waiting for layout matters because assertRows checks laid-out children, not just the
        // adapter.
        driver.settle { fragment.view?.isLaidOut == true }
    }

    /**
     * Opens a screen by id as the app itself does, then waits until DispatcherActivity is in front
     * and holds at least one fragment.
     */
    private fun open(screen: Int) {
        DispatcherActivity.build(app, screen).navigation()
        driver.settle { driver.current is DispatcherActivity && driver.fragments().isNotEmpty() }
    }

    /**
     * Searches the current activity, and the non-null Kotlin return type makes a missing id fail
     * the test with an exception.
     */
    private fun list(id: Int): RecyclerView = driver.current.findViewById(id)

    /** The laid-out row [position] of a list. */
    private fun row(id: Int, position: Int = 0): View = list(id).findViewHolderForAdapterPosition(position)!!.itemView

    /** The rows hold [count] items and the first ones are laid out. */
    private fun assertRows(id: Int, count: Int) {
        // itemCount counts every item, including rows that are scrolled off screen.
        assertEquals(count, list(id).adapter!!.itemCount)
        // childCount counts only rows that are actually attached, so a count above zero shows that
        // layout has run.
        assertTrue(list(id).childCount > 0)
    }

    /** The screen id that the last tap asked DispatcherActivity to show (the tap is not followed). */
    private fun requestedScreen(): Int = shadowOf(app).nextStartedActivity.getIntExtra("fragmentId", -1)

    // ---- news samples

    @Test
    fun recommendListsItsSixSampleNews() {
        // No logIn() here: this screen fills its list without a saved user.
        show(RecommendFragment())
        assertRows(R.id.recommend_recyclerview, 6)
    }

    @Test
    fun attentionListsItsSamplesAndAnItemOpensNewsDetails() {
        // The logIn() comes first because the detail screen opened below needs the saved user.
        logIn()
        show(AttentionFragment())
        assertRows(R.id.attention_recyclerview, 6)
        // R.id.item_news names no view of the rows: the fragment's listener is called as the
        // adapter would call it
        val adapter = list(R.id.attention_recyclerview).adapter as BaseQuickAdapter<*, *>
        // Position 0 is passed with a standalone View whose id matches the branch the listener
        // checks.
        adapter.onItemChildClickListener.onItemChildClick(adapter, View(driver.current).apply { id = R.id.item_news }, 0)
        // NewsDetailsFragment is shown by a navigation step that does not complete at once, hence
        // the wait.
        driver.settle { driver.fragments().any { it is NewsDetailsFragment } }
        // describe() is the failure message, so a failing assert dumps what the driver sees on
        // screen.
        assertTrue(driver.describe(), driver.fragments().any { it is NewsDetailsFragment })
    }

    // ---- video list

    @Test
    fun studyDynamicListsAChannelsVideosAndARowPlaysIt() {
        logIn()
        // "1211" is the channel id the fragment asks the server for; the two titles checked below
        // come from that channel's answer.
        show(StudyDynamicFragment.newInstance("1211"))
        driver.settle { driver.texts().contains("顶板事故警示教育片") }
        assertTrue(driver.describe(), driver.texts().contains("瓦斯爆炸事故案例分析"))
        // Clicking row 0 opens that row's video.
        row(R.id.cause_disasters_recyclerview).performClick()
        driver.settle { driver.fragments().any { it is VideoItemFragment } }
        assertTrue(driver.describe(), driver.fragments().any { it is VideoItemFragment })
    }

    // ---- training grids: ten empty nodes, taps do nothing

    @Test
    fun safetyTrainingShowsTenNodes() {
        // All three training screens use the same list id, R.id.safety_training_fragment.
        show(SafetyTrainingFragment())
        assertRows(R.id.safety_training_fragment, 10)
    }

    @Test
    fun specialTrainingShowsTenNodes() {
        show(SpecialTrainingFragment())
        assertRows(R.id.safety_training_fragment, 10)
    }

    @Test
    fun professionalSkillTrainingShowsTenNodes() {
        show(ProfessionalSkillTrainingFragment())
        assertRows(R.id.safety_training_fragment, 10)
    }

    // ---- case lists: ten empty rows, each asks for the video player (with no video to hand on)

    @Test
    fun accidentCaseRowsAskForTheVideoPlayer() {
        show(AccidentCaseFragment())
        assertRows(R.id.accident_case_recyclerview, 10)
        // Row 3 is tapped to show that rows other than the first send the same request.
        row(R.id.accident_case_recyclerview, 3).performClick()
        // The screen id asked for is the player's layout id, read from the intent extra
        // "fragmentId" by requestedScreen().
        assertEquals(R.layout.fragment_video_player, requestedScreen())
    }

    @Test
    fun concernsThreeViolationsRowsAskForTheVideoPlayer() {
        show(ConcernsThreeViolationsFragment())
        assertRows(R.id.concerns_three_violations_recyclerview, 10)
        row(R.id.concerns_three_violations_recyclerview).performClick()
        assertEquals(R.layout.fragment_video_player, requestedScreen())
    }

    @Test
    fun mechanicalElectricalEquipmentRowsAskForTheVideoPlayer() {
        show(MechanicalElectricalEquipmentFragment())
        assertRows(R.id.mechanical_electrical_equipment_recyclerview, 10)
        row(R.id.mechanical_electrical_equipment_recyclerview).performClick()
        assertEquals(R.layout.fragment_video_player, requestedScreen())
    }

    // ---- photo viewer

    @Test
    fun previewPhotoPagesThroughItsThreePhotos() {
        show(PreviewPhotoFragment())
        val pager = driver.current.findViewById<ViewPager>(R.id.photo_viewpager)
        // The adapter always holds three pages, so the page counter below reads "/3".
        assertEquals(3, pager.adapter!!.count)
        // Moving to index 1 shows the second photo, whose num is "2".
        pager.currentItem = 1
        // The pager builds and resumes its pages asynchronously, so the wait covers resume, layout
        // and the right page together.
        driver.settle { driver.fragments().any { it is PhotoFragment && it.isResumed && it.view?.isLaidOut == true && it.photoInfo.num == "2" } }
        val second = driver.fragments().filterIsInstance<PhotoFragment>().first { it.photoInfo.num == "2" }
        assertEquals("2", second.tvPhotoNum.text.toString())
        assertEquals("/3", second.tvPhotoSum.text.toString())
        assertTrue(second.tvPhotoContent.text.isNotEmpty())
    }

    @Test
    fun previewPhotoShownAgainInTheSameScreenShowsItsOwnPages() {
        show(PreviewPhotoFragment())
        // A second instance put in the same container must build its own pages rather than find
        // the first one's.
        val again = PreviewPhotoFragment()
        (driver.current as DispatcherActivity).supportFragmentManager.beginTransaction().replace(R.id.base, again).commitNow()
        driver.settle { again.photoViewPager.childCount > 0 }
        // single() fails if the replaced instance left its own page for photo 1 behind.
        val first = driver.fragments().filterIsInstance<PhotoFragment>().single { it.photoInfo.num == "1" }
        // The page's view must hang in the new pager, not in the old one.
        assertEquals(again.photoViewPager, first.view?.parent)
        assertEquals("1", first.tvPhotoNum.text.toString())
    }

    // ---- registered in DispatcherActivity, opened by nothing

    @Test
    fun answerEveryWeekRowOpensTheWeeklyPapers() {
        logIn()
        // The screen is opened by its layout id, the only route that reaches it.
        open(R.layout.fragment_answer_every_week)
        assertRows(R.id.answer_every_week_recyclerview, 6)
        // The tap target is the row's inner layout, R.id.lin_answer_every_week, not the whole row.
        row(R.id.answer_every_week_recyclerview).findViewById<View>(R.id.lin_answer_every_week).performClick()
        driver.settle { driver.texts().contains("第1周 通风与瓦斯") }
        // The header and a later week both appear, so the opened screen lists more than one paper.
        assertTrue(driver.describe(), driver.texts().containsAll(listOf("每周答题", "第2周 顶板与机电")))
    }

    @Test
    fun contributeShowsItsGuide() {
        // No logIn() is needed: this guide shows fixed text.
        open(R.layout.fragment_contribute)
        assertTrue(driver.describe(), driver.texts().containsAll(listOf("我要投稿", "投稿须知")))
    }

    @Test
    fun integralSubsidiaryShowsFourRows() {
        // Four rows are expected, with no login.
        open(R.layout.fragment_integral_subsidiary)
        assertRows(R.id.integral_subsidiary_recyclerview, 4)
    }

    @Test
    fun integralRulesShowsTheRules() {
        // Only fixed headings are checked, so no server data is involved.
        open(R.layout.fragment_integral_rules)
        assertTrue(driver.describe(), driver.texts().containsAll(listOf("积分规则", "积分获取规则")))
    }
}
