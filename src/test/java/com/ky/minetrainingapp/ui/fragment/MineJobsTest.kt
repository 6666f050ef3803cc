/*
 * Robolectric tests that drive the Mine tab and every screen it opens against the StandIn server
 * rule. Each test saves a login, starts the app through AppDriver and selects tab 4 by calling
 * MainActivity directly. It then taps rows and checks visible texts, list rows, intent extras and
 * what the server kept. The private AppDriver extensions share one pattern: act, then `settle` on
 * a condition. `open` waits for a DispatcherActivity holding the expected fragment, `row` scrolls
 * until the view holder exists, and `back` waits to land on a given activity. To force load
 * failures, some tests stop the server and restart it on the same port from a temporary data file.
 */
package com.ky.minetrainingapp.ui.fragment

import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.main.MainActivity
import org.junit.Assert.assertEquals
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
import trainingserver.TrainingServer
import java.nio.file.Files
import java.nio.file.Paths
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the points detail's record list starts below 400 dp
class MineJobsTest {
    /**
     * The rule owns the server every test talks to. Tests read its port, stop it, and replace its
     * `server` with a restarted one.
     */
    @get:Rule
    val standIn = StandIn()

    /** Starts the app with a saved login (and the privacy terms already agreed to) and shows the Mine tab. */
    private fun mineTab(phone: String = "13800000001", password: String = "123456"): AppDriver {
        // The login is saved before the driver starts the app, so the app opens logged in rather
        // than on the login screen.
        AppDriver.saveLogin(phone, password)
        val d = AppDriver()
        d.start { d.current is MainActivity }
        // Robolectric's TabHost shadow keeps the tab indicators out of the TabWidget, where they take no
        // taps: select the tab as its tap does
        (d.current as MainActivity).setTabChanged(4)
        // The profile arrives after the fragment appears, so the wait also needs the not-logged-in
        // placeholder text to be gone before texts are read.
        d.settle { d.fragments().any { it is MineFragment } && "未登录" !in d.texts() }
        return d
    }

    /** Taps a Mine row and waits for the screen it opens. */
    private inline fun <reified F> AppDriver.open(row: Int) = tap(row) { current is DispatcherActivity && fragments().any { it is F } }

    /**
     * This looks the list up in the current activity only, so it must be called after the screen
     * holding that list is current.
     */
    private fun AppDriver.list(id: Int): RecyclerView = current.findViewById(id)

    /** The row at [position], scrolled into view. */
    private fun AppDriver.row(list: RecyclerView, position: Int): View {
        // The scroll is repeated on each check because the holder exists only once the list has
        // laid out that position. The `!!` below relies on this wait having ended with the holder
        // present.
        settle { list.scrollToPosition(position); list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * This walks the row depth first in child order and keeps only TextViews that are themselves
     * VISIBLE. A hidden label or button drops out of the list, which is why rows with and without
     * a button give lists of different lengths.
     */
    private fun AppDriver.rowTexts(list: RecyclerView, position: Int): List<String> {
        fun walk(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { walk(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString()?.takeIf { v.visibility == View.VISIBLE })
        return walk(row(list, position))
    }

    /** Taps the child view [child] of a row, as a finger does. */
    private fun AppDriver.tapRow(list: RecyclerView, position: Int, child: Int, until: () -> Boolean) {
        // The click goes to the given child, not to the row view, because the tap is handled by
        // that child's listener.
        row(list, position).findViewById<View>(child).performClick()
        settle(until = until)
    }

    private fun AppDriver.back(to: android.app.Activity) {
        // This presses back on whatever activity is current; the wait then confirms that it closed
        // onto `to`, not elsewhere.
        current.onBackPressed()
        settle { current == to }
    }

    /** A copy of the stand-in's data, with lines added. */
    private val data by lazy { Files.createTempFile("data", ".txt").also { it.toFile().deleteOnExit() } }

    /** Starts the stand-in, stopped, again on [port]: from its data with [more] lines added, or as last time. */
    private fun startStandIn(port: Int, more: List<String>? = null) {
        // With `more` null the file keeps whatever was last written, so the restart serves the
        // same data. With a list, even an empty one, the file is rewritten as the base data file
        // plus those lines.
        more?.let { Files.write(data, Files.readAllLines(Paths.get("stubs/server/trainingserver/data.txt")) + it) }
        // The field is replaced so that later `stop()` and `port()` calls act on the new server.
        standIn.server = TrainingServer.start(port, data)
    }

    @Test
    fun theMineTabShowsTheProfileAndEachRowOpensItsScreen() {
        val d = mineTab()
        // The first four texts are the user's name, mine, team and total points. 11 is the points
        // the server holds for this user, with today's login included.
        assertEquals(listOf("张三", "东山煤矿", "综采一队", "积分:11"), d.texts().take(4))
        val main = d.current
        // Two pairs of rows share a screen class: both page rows open WebViewFragment, and
        // favourites and history both open MyCollectionFragment. The loop therefore checks only
        // the class, not which content loaded.
        val screens = mapOf(R.id.lin_integral_details to IntegralDetailsFragment::class, R.id.lin_study_integral to StudyIntegralFragment::class,
            R.id.lin_people_points to PeoplePointsFragment::class, R.id.lin_study_report to StudyReportFragment::class,
            R.id.lin_integral_rules to WebViewFragment::class, R.id.lin_wrong_topic_collection to WrongTopicCollectionFragment::class,
            R.id.lin_my_collection to MyCollectionFragment::class, R.id.lin_browsing_history to MyCollectionFragment::class,
            R.id.lin_contribute to WebViewFragment::class, R.id.lin_feedback to FeedbackFragment::class)
        for ((row, screen) in screens) {
            // Each row must open a different activity that holds exactly one fragment of the
            // expected class; back then returns to the same `main` before the next row.
            d.tap(row) { d.current != main && d.fragments().isNotEmpty() }
            assertTrue(d.describe(), screen.isInstance(d.fragments().single()))
            d.back(main)
        }
        // The answer row switches tabs inside `main` instead of opening a screen, so it is checked
        // apart from the loop. Tab 4 is then selected again to reach the logout row.
        d.tap(R.id.lin_i_want_answer) { d.fragments().any { it is AnswerQuestionsFragment } }
        assertTrue(d.describe(), d.fragments().any { it is AnswerQuestionsFragment })
        (main as MainActivity).setTabChanged(4)
        d.settle { d.fragments().any { it is MineFragment } }
        d.tap(R.id.lin_Logout) { d.fragments().any { it is LoginFragment } }
        // Logging out finishes the main screen and leaves the login fragment as the only fragment
        // shown.
        assertTrue(d.describe(), main.isFinishing && d.fragments().single() is LoginFragment)
    }

    @Test
    fun pointsDetailShowsThirtyDaysAndTheRecordsOfATappedDay() {
        val d = mineTab()
        d.open<IntegralDetailsFragment>(R.id.lin_integral_details)
        val days = d.list(R.id.integral_details_recyclerview)
        val records = d.list(R.id.integral_list_recyclerview)
        // The strip holds 30 days ending today. Only today's single record is listed until another
        // day is tapped.
        d.settle { days.adapter!!.itemCount == 30 && records.adapter!!.itemCount == 1 }
        val fmt = DateTimeFormatter.ofPattern("MM-dd")
        val today = LocalDate.now()
        assertTrue(d.describe(), d.texts().containsAll(listOf("张三", "东山煤矿", "综采一队", "当日积分:1")))
        // Position 29 is the last in the strip and is today, with 1 point from the daily login.
        assertEquals(listOf("1分", today.format(fmt)), d.rowTexts(days, 29))
        val column = d.row(days, 29) // the day's score, bar and date lie inside the strip
        // Today's column must fit inside the strip's height, and its date label inside the column.
        // This is why the class pins a phone-sized screen.
        assertTrue(column.bottom <= days.height && column.findViewById<View>(R.id.tv_item_date).bottom <= column.height)
        assertEquals(listOf("${today.format(fmt)} 每日登录", "+1分"), d.rowTexts(records, 0))
        // yesterday, the day before the last in the strip
        d.tapRow(days, 28, R.id.lin_item_integral_details) { records.adapter!!.itemCount == 2 }
        val day = today.minusDays(1).format(fmt)
        // Yesterday's 4 points are the sum of its records: 3 for reading plus 1 for logging in.
        assertEquals(listOf("4分", day), d.rowTexts(days, 28))
        assertEquals(listOf("$day 阅读文章", "+3分", "$day 每日登录", "+1分"), d.rowTexts(records, 0) + d.rowTexts(records, 1))
    }

    @Test
    fun pointsDetailAndStudyReportBroughtBackWithNoUserInMemoryShowTheirScreens() {
        // as Android brings a screen back after it ended the app's process: the login held in memory is gone
        val d = AppDriver()
        // No login is saved and no MainActivity is started. Each screen is built straight from its
        // layout id, and must still draw, with a zero day score and the rank labels.
        DispatcherActivity.build(RuntimeEnvironment.getApplication(), R.layout.fragment_integral_details).navigation()
        d.settle { d.fragments().any { it is IntegralDetailsFragment } }
        assertTrue(d.describe(), d.texts().contains("当日积分:0"))
        DispatcherActivity.build(RuntimeEnvironment.getApplication(), R.layout.fragment_study_report).navigation()
        d.settle { d.fragments().any { it is StudyReportFragment } }
        assertTrue(d.describe(), d.texts().contains("本组排名"))
    }

    @Test
    fun studyPointsRowsGoToATabOrToAnExam() {
        val d = mineTab()
        val main = d.current
        d.open<StudyIntegralFragment>(R.id.lin_study_integral)
        val rows = d.list(R.id.study_integral_recyclerview)
        // The login row has three visible texts and no go button, while the reading row adds the
        // `去学习` button as a fourth text.
        assertEquals(listOf("每日登录", "已获得1分/每日上限1分", "1分/每日首次登录"), d.rowTexts(rows, 0))
        assertEquals(listOf("阅读文章", "已获得0分/每日上限6分", "1分/每有效阅读文章一篇", "去学习"), d.rowTexts(rows, 1))
        // 观看视频 (row 5): back to the main tabs, on the video tab
        d.tapRow(rows, 5, R.id.tv_go_and_see) { d.current == main }
        d.settle { d.fragments().any { it is VideoTeachingFragment } }
        assertTrue(d.describe(), d.fragments().any { it is VideoTeachingFragment })

        (main as MainActivity).setTabChanged(4)
        d.settle { d.fragments().any { it is MineFragment } }
        d.open<StudyIntegralFragment>(R.id.lin_study_integral)
        // an exam row looks for its channel among the exam channels, which load beside the rows
        val screen = d.fragments().single()
        // `examChannelList` is private. The test reads it by reflection only to wait until it is
        // filled, since exam rows tapped before then find no channel.
        val channels = StudyIntegralFragment::class.java.getDeclaredField("examChannelList").apply { isAccessible = true }
        d.settle { (channels.get(screen) as List<*>).isNotEmpty() }
        // 每周答题 (row 10) opens that channel's paper list, 每日答题 (row 7) an exam
        val integral = d.current
        d.tapRow(d.list(R.id.study_integral_recyclerview), 10, R.id.tv_go_and_see) { d.fragments().any { it is EveryWeekQuestionsFragment } }
        // Row 10 opens the weekly paper list and passes the channel as `ChannelId`; row 7 passes
        // its paper as `PaperId` instead.
        assertEquals("weekly", d.current.intent.getStringExtra("ChannelId"))
        d.back(integral)
        d.tapRow(d.list(R.id.study_integral_recyclerview), 7, R.id.tv_go_and_see) { d.fragments().any { it is ExaminationFragment } }
        assertEquals("daily", d.current.intent.getStringExtra("PaperId"))
    }

    @Test
    fun studyReportShowsTheRanksAndTheTeam() {
        val d = mineTab()
        d.open<StudyReportFragment>(R.id.lin_study_report)
        d.settle { d.texts().contains("本组2人参与排名") }
        assertTrue(d.describe(), d.texts().containsAll(listOf("全国排名：1", "集团排名：1", "企业排名：1", "本组2人参与排名")))
        val team = d.list(R.id.study_report_recyclerview)
        // Each team row shows team, name and score. The two members are ordered 11 then 10 points.
        assertEquals(listOf("综采一队", "张三", "11分", "综采一队", "李四", "10分"), d.rowTexts(team, 0) + d.rowTexts(team, 1))
    }

    @Test
    fun aLargeTeamLoadsPageByPageAFailedPageIsAskedForAgainAndTheLastSaysSo() {
        // 1009 more in 张三's group: pages of 1000, 11 and none
        val port = standIn.server.port()
        standIn.server.stop()
        // 1009 extra members join the two already in the group, 1011 in all. With pages of 1000
        // that gives 1000, then 11, then an empty page. `%08d` pads each index into an
        // eleven-digit phone number.
        startStandIn(port, (1..1009).map { "user|m$it|137${"%08d".format(it)}|123456|组员$it|M001|10|m$it@mine.example" })
        val d = mineTab()
        d.open<StudyReportFragment>(R.id.lin_study_report)
        d.settle { "本组1000人参与排名" in d.texts() }
        val team = d.list(R.id.study_report_recyclerview)
        // With the server stopped, the request for the second page fails.
        standIn.server.stop()
        // Position 1000 is the row after members 0–999. That row requests the next page and, on
        // failure, shows the retry text.
        d.settle { team.scrollToPosition(1000); "加载失败，请点我重试" in d.texts() }
        assertTrue(d.describe(), "加载失败，请点我重试" in d.texts())
        assertEquals("加载失败", d.lastToast())
        // With no lines given, the server restarts from the same 1009-member file.
        startStandIn(port)
        // Tapping the failed load row retries the same page.
        d.row(team, 1000).performClick()
        d.settle { "本组1011人参与排名" in d.texts() }
        // Position 1010 is the 1011th and last member, the 1009th one added.
        assertEquals(listOf("综采一队", "组员1009", "0分"), d.rowTexts(team, 1010))
        // Position 1011 follows the last member; after the empty third page it says there is no
        // more.
        d.settle { team.scrollToPosition(1011); "没有更多了" in d.texts() }
        assertTrue(d.describe(), "没有更多了" in d.texts())
    }

    @Test
    fun myPointsShowTheTotalAndTheConvertibleScore() {
        val d = mineTab()
        d.open<PeoplePointsFragment>(R.id.lin_people_points)
        // After the first text come the user's profile and two scores. Both the total and the
        // convertible score are 11.
        assertEquals(listOf("张三", "东山煤矿", "综采一队", "11", "累计积分", "11", "可兑换积分"), d.texts().drop(1))
    }

    @Test
    fun thePointsRulesAndContributionPagesOpenUnderTheirOwnTitles() {
        val d = mineTab()
        val main = d.current
        // Each row is paired with the title it must show and the page file appended to the
        // server's rule-description path.
        for ((row, page) in listOf(R.id.lin_integral_rules to ("积分规则" to "scoreRule.html"), R.id.lin_contribute to ("我要投稿" to "contribute.html"))) {
            d.open<WebViewFragment>(row)
            assertEquals(page.first, d.current.findViewById<TextView>(R.id.tv_title).text)
            // The URL is read from the WebView shadow, since no page is really loaded.
            val url = shadowOf(d.current.findViewById<WebView>(R.id.wv_load_web_html)).lastLoadedUrl
            assertEquals("http://www.training-server.example:8999/publiccms/resource/ruleDescription/" + page.second, url)
            d.back(main)
        }
    }

    @Test
    fun favouritesListAndLoadMoreOpenItemsAndReadingFillsTheHistory() {
        // A second saved user whose data holds favourites and an empty reading history.
        val d = mineTab("13800000002", "654321")
        val main = d.current
        d.open<MyCollectionFragment>(R.id.lin_my_collection)
        val list = d.list(R.id.my_collection_recyclerview)
        assertTrue(d.texts().contains("我的收藏"))
        assertEquals("顶板事故警示教育片", d.rowTexts(list, 0)[0])
        assertEquals("关于暂停井下参观活动的通知", d.rowTexts(list, 1)[0])
        // scrolling to the end loads the next page (its row follows the ten rows)
        d.settle { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount == 12 }
        // Row 10 is the first item of the second page.
        assertEquals("安全生产要闻第1期", d.rowTexts(list, 10)[0])
        // a deleted article shows its message
        d.tapRow(list, 1, R.id.item_my_collection) { d.lastToast() == "新闻已删除" }
        assertEquals("新闻已删除", d.lastToast())
        // a video opens the player, an article its page
        val favourites = d.current
        d.tapRow(list, 0, R.id.item_my_collection) { d.fragments().any { it is VedioSliderPlayerFragment } }
        // Videos and articles are opened with different extra keys, `contentId` and `content_id`.
        assertEquals("401", d.current.intent.getStringExtra("contentId"))
        d.back(favourites)
        d.tapRow(list, 2, R.id.item_my_collection) { d.fragments().any { it is NewsDetailsFragment } }
        assertEquals("601", d.current.intent.getStringExtra("content_id"))
        d.back(favourites)
        d.back(main)
        // what was opened is the browsing history, newest first
        d.open<MyCollectionFragment>(R.id.lin_browsing_history)
        val history = d.list(R.id.my_collection_recyclerview)
        assertEquals(listOf("液压支架工技能培训教材", "顶板事故警示教育片"), listOf(d.rowTexts(history, 0)[0], d.rowTexts(history, 1)[0]))
        assertEquals(3, history.adapter!!.itemCount)   // and the row that says there is no more
    }

    @Test
    fun aFavouritesPageThatFailsSaysSoAndATapOnItsRowLoadsIt() {
        val d = mineTab("13800000002", "654321")
        d.open<MyCollectionFragment>(R.id.lin_my_collection)
        val list = d.list(R.id.my_collection_recyclerview)
        // 11 rows are ten items and the load-more row below them, not yet laid out.
        d.settle { list.adapter!!.itemCount == 11 } // ten rows, then the load-more row, out of sight
        val port = standIn.server.port()
        standIn.server.stop()
        // Scrolling to position 10 lays out the load-more row, and its request fails because the
        // server is down.
        d.settle { list.scrollToPosition(10); "加载失败，请点我重试" in d.texts() }
        assertTrue(d.describe(), "加载失败，请点我重试" in d.texts())
        // An empty list rewrites the file as the base data alone, the same data as before the
        // stop.
        startStandIn(port, emptyList())
        d.row(list, 10).performClick()
        d.settle { list.adapter!!.itemCount == 12 }
        assertEquals("安全生产要闻第1期", d.rowTexts(list, 10)[0])
    }

    @Test
    fun aLoadingDialogCancelledWithBackStaysWithItsClosedScreen() {
        val d = mineTab("13800000002", "654321")
        val main = d.current
        d.open<MyCollectionFragment>(R.id.lin_my_collection)
        d.settle { d.list(R.id.my_collection_recyclerview).adapter!!.itemCount > 0 }
        // the screen shows its loading dialog, back cancels it, and a second back closes the screen
        (d.fragments().single() as MyCollectionFragment).showLoadingDialog("加载中...")
        ShadowDialog.getLatestDialog().onBackPressed()
        d.back(main)
        // the next screen's loading dialog is its own
        d.open<MyCollectionFragment>(R.id.lin_browsing_history)
        // The newest dialog must be attached to the newly opened activity, not to the closed one
        // its dialog came from.
        assertSame(d.current, (ShadowDialog.getLatestDialog().context as ContextWrapper).baseContext)
    }

    @Test
    fun clearingAScreensFragmentsRemovesThem() {
        val d = mineTab()
        d.open<FeedbackFragment>(R.id.lin_feedback)
        val screen = d.current as DispatcherActivity
        screen.clearFragment()
        // Clearing happens asynchronously, so the test waits until the manager holds no fragments.
        d.settle { screen.supportFragmentManager.fragments.isEmpty() }
        assertEquals(emptyList<Any>(), screen.supportFragmentManager.fragments)
    }

    @Test
    fun feedbackSendsItsTypeAndTextAndTheServerKeepsIt() {
        val d = mineTab()
        val main = d.current
        d.open<FeedbackFragment>(R.id.lin_feedback)
        // Tapping this row picks the feedback type; it shows nothing to wait for, so the condition
        // is already true.
        d.tap(R.id.lin_content) { true }
        d.current.findViewById<EditText>(R.id.et_feedback).setText("视频无法播放")
        // A successful submit closes the feedback screen and returns to `main`.
        d.tap(R.id.tv_submit) { d.current == main }
        assertEquals("提交成功", d.lastToast())
        val kept = standIn.server.feedbackReceived().single()
        // The server stores the sender's id and email from the user's record, type 3 from the
        // tapped row, and the typed text.
        assertEquals(listOf("1", "3", "视频无法播放", "zhangsan@mine.example"), listOf(kept["userId"], kept["type"], kept["problem"], kept["email"]))
    }

    @Test
    fun feedbackWithoutTextIsRefusedOnTheDeviceAndTheTypeDefaultsToAFunctionFault() {
        val d = mineTab()
        d.open<FeedbackFragment>(R.id.lin_feedback)
        // Empty text is rejected with a toast before any request, so the server has kept nothing.
        d.tap(R.id.tv_submit) { d.lastToast() == "反馈内容不能为空" }
        assertEquals("反馈内容不能为空", d.lastToast())
        assertTrue(standIn.server.feedbackReceived().isEmpty())
        d.current.findViewById<EditText>(R.id.et_feedback).setText("登录太慢")
        d.tap(R.id.tv_submit) { standIn.server.feedbackReceived().isNotEmpty() }
        // With no type row tapped, the type sent is 1.
        assertEquals("1", standIn.server.feedbackReceived().single()["type"])
    }
}
