/*
 * Robolectric tests of the News, Video and Study tabs and the article details screen, run against
 * the StandIn server rule. `startOnTab` must run first in every test because it sets the shared
 * `driver` that all other helpers use. Channel lists are read only from the rows that are laid
 * out, telling each row's template by which title view it holds; the class pins a tall screen so
 * short lists lay out whole. `pull` plays a touch gesture on a SwipeRefreshLayout and ends its
 * spinner animation by reflection. `leave` answers the details page's pending script callback. The
 * tests cover paging, refresh after server-side changes, rotation, search, likes, favourites,
 * comments, the page's script bridge, and failures with the server stopped.
 */
package com.ky.minetrainingapp.ui.fragment

import android.content.res.Configuration
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTabHost
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.ui.main.MainActivity
import com.ky.minetrainingapp.ui.main.PhotoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.concurrent.thread

// a tall screen, so that a short list is laid out whole
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class NewsJobsTest {
    @get:Rule
    val standIn = StandIn()

    /**
     * The application context is used to reach system services such as the input method manager.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by `startOnTab`. Any helper used before that throws on the uninitialized property.
     */
    private lateinit var driver: AppDriver
    /**
     * Base of every page and file URL the tests expect to be loaded.
     */
    private val site = "http://www.training-server.example:8999/publiccms"

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts measured in real fonts
    fun theNewsTabShowsItsChannelsListsInTheirTemplatesLoadsToTheEndRefreshesAndShowsThePoints() {
        val news = startOnTab(0, NewsFragment::class.java) as NewsFragment
        val list = shownList(news.fragments, 0)
        // The points come from a request separate from the list, so the wait ends once the initial
        // zero score has been replaced.
        driver.settle { news.tvGrade.text != "积分:0" } // the points come in an answer of their own, apart from the list
        assertEquals("积分:11", news.tvGrade.text) // ten past points and today's login
        assertEquals(listOf("安全要闻", "通知公告", "图片新闻"), texts(news.topTabRecyclerView, R.id.tv_top_tab_name))
        assertEquals(listOf("news_standard" to "全矿开展瓦斯治理专项检查", "news_bigPhoto" to "安全生产月活动启动仪式举行",
            "news_multiPhotos" to "综采工作面顺利完成设备检修"), rows(list).take(3))
        // beside its cover, the row's time and counts stay whole and apart
        val line = list.getChildAt(0).findViewById<View>(R.id.item_news_standard_time).parent as ViewGroup
        val labels = (1 until line.childCount).map { line.getChildAt(it) }.filterIsInstance<TextView>()
        // Each label's text, measured in the real font, must fit its width, so nothing is clipped.
        for (label in labels) assertTrue(label.text.toString(), label.paint.measureText(label.text.toString()) <= label.width)
        // Labels must not overlap one another and must end inside the line.
        assertTrue(labels.zipWithNext().all { (a, b) -> a.right <= b.left } && labels.last().right <= line.width)

        // 38 articles: 30, then the last 8 and the end line
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // 39 rows are the 38 articles plus the closing line.
        driver.settle { list.adapter!!.itemCount == 39 }
        list.scrollToPosition(38)
        driver.settle { driver.texts().contains("-亲，已经没有数据了哦-") }
        assertEquals("安全生产要闻第35期", rows(list).last().second)

        // pulled down from the top, the list shows what changed meanwhile: another reader's like
        StandIn.await(NewsApi.newsThumbsOpt("2", "101"))
        list.scrollToPosition(0)
        // The list is first brought back to its top: the layout starts a refresh only when its
        // list cannot scroll further up.
        driver.wait(100)
        pull(news.srFreshView)
        // This reads row 0 each time, because a refresh rebinds the row views.
        val thumbs = { list.getChildAt(0).findViewById<TextView>(R.id.item_news_standard_dianzan).text.toString() }
        // 13 is the count shown before the pull plus the other reader's like.
        driver.settle { !news.srFreshView.isRefreshing && thumbs() == "13" }
        assertEquals("13", thumbs())
        assertTrue(!news.srFreshView.isRefreshing)

        // Tapping the third channel tab moves the pager to that channel and lays out its list.
        news.topTabRecyclerView.getChildAt(2).findViewById<View>(R.id.lin_top_tab).performClick()
        val photos = shownList(news.fragments, 2)
        assertEquals(2, news.topTabViewpager.currentItem)
        assertEquals(listOf("photo_flash" to "图集：矿井应急救援演练", "photo_multi" to "图集：标准化工作面建设",
            "photo_big" to "大图：新建矿井水处理站投入使用"), rows(photos))
    }

    @Test
    fun aPullBeforeAnyChannelCameStopsTheSpinnerOnTheNewsVideoAndStudyTabs() {
        // The test starts on the Study tab, so the News and Video tabs are first shown only after
        // the server stops and their channel requests fail.
        startOnTab(2, StudyFragment::class.java)
        standIn.server.stop()
        val tabs = driver.current.findViewById<FragmentTabHost>(android.R.id.tabhost)
        tabs.currentTab = 0
        driver.settle { driver.fragments().any { it is NewsFragment } }
        val news = driver.fragments().filterIsInstance<NewsFragment>().single()
        pull(news.srFreshView)
        // With no channel loaded, a pull must still end with the spinner stopped rather than left
        // running.
        assertTrue(!news.srFreshView.isRefreshing)

        tabs.currentTab = 1
        driver.settle { driver.fragments().any { it is VideoTeachingFragment } }
        val video = driver.fragments().filterIsInstance<VideoTeachingFragment>().single()
        pull(video.vspRefresh)
        assertTrue(!video.vspRefresh.isRefreshing)

        // turned, the Study tab is built anew and asks for its channels again
        tabs.currentTab = 2
        driver.settle { driver.fragments().any { it is StudyFragment } }
        // The rotation rebuilds the Study tab, whose new channel request also fails with the
        // server down.
        turn()
        val study = driver.fragments().filterIsInstance<StudyFragment>().single()
        pull(study.vspRefresh)
        assertTrue(!study.vspRefresh.isRefreshing)
    }

    @Test
    fun turnedTheStudyAndNewsTabsShowTheirListsAgainAndRefreshThem() {
        startOnTab(0, NewsFragment::class.java)
        driver.current.findViewById<FragmentTabHost>(android.R.id.tabhost).currentTab = 2
        driver.settle { driver.fragments().any { it is StudyFragment } }
        // The Study tab is rebuilt from saved state by the rotation; its channel list must be
        // shown again and still refresh.
        turn()
        val study = driver.fragments().filterIsInstance<StudyFragment>().single()
        val list = shownList(study.fragments, 0)
        assertEquals("煤矿安全规程要点解读（一）", rows(list).first().second)
        StandIn.await(NewsApi.newsThumbsOpt("2", "501"))
        pull(study.vspRefresh)
        val thumbs = { list.getChildAt(0).findViewById<TextView>(R.id.item_news_standard_dianzan).text.toString() }
        // The count reaches 10 only after the refresh returns the other reader's like on article
        // 501.
        driver.settle { !study.vspRefresh.isRefreshing && thumbs() == "10" }
        assertEquals("10", thumbs())

        // The News tab, created after the rotation, must also show its list and stop its refresh.
        driver.current.findViewById<FragmentTabHost>(android.R.id.tabhost).currentTab = 0
        driver.settle { driver.fragments().any { it is NewsFragment } }
        val news = driver.fragments().filterIsInstance<NewsFragment>().single()
        val articles = shownList(news.fragments, 0)
        assertEquals("全矿开展瓦斯治理专项检查", rows(articles).first().second)
        pull(news.srFreshView)
        driver.settle { !news.srFreshView.isRefreshing }
        assertTrue(!news.srFreshView.isRefreshing)
    }

    @Test
    fun theStudyTabShowsItsChannelsTheSameWayAndOpensEvenVideosAsArticles() {
        val study = startOnTab(2, StudyFragment::class.java) as StudyFragment
        val list = shownList(study.fragments, 0)
        driver.settle { study.tvStudyGrade.text != "积分:0" }
        assertEquals("积分:11", study.tvStudyGrade.text)
        assertEquals(listOf("安全规程", "技能培训"), texts(study.videoTopTabRecyclerView, R.id.tv_video_top_tab_name))
        // The Study channel uses the same row templates as News, including a video template.
        assertEquals(listOf("news_standard", "news_simple", "video_JitPlay", "news_bigPhoto"), rows(list).map { it.first })
        // This short channel fits on one page, so the closing line is already shown.
        assertTrue(driver.texts().contains("-亲，已经没有数据了哦-"))

        StandIn.await(NewsApi.newsThumbsOpt("2", "501"))
        pull(study.vspRefresh)
        val thumbs = { list.getChildAt(0).findViewById<TextView>(R.id.item_news_standard_dianzan).text.toString() }
        driver.settle { !study.vspRefresh.isRefreshing && thumbs() == "10" }
        assertEquals("10", thumbs())

        study.videoTopTabRecyclerView.getChildAt(1).findViewById<View>(R.id.lin_video_top_tab).performClick()
        val skills = shownList(study.fragments, 1)
        assertEquals(listOf("news_standard", "news_multiPhotos", "news_simple", "video_Play_later"), rows(skills).map { it.first })

        // The row with this title uses a video template, yet it opens the article details screen,
        // which loads the content page for 503 in its WebView.
        val details = open(list, "规程要点视频讲解")
        assertEquals("$site/content/503.html", shadowOf(details.wvWebview).lastLoadedUrl)
    }

    @Test
    fun searchGivesTheMatchingArticlesPageByPageOrSaysThereAreNone() {
        startOnTab(0, NewsFragment::class.java)
        driver.tap(R.id.iv_home_search) { driver.fragments().any { it is SearchNewsFragment } }
        val results = driver.current.findViewById<RecyclerView>(R.id.rc_news_search_result)
        // Sets the search word, taps start and waits on the given condition.
        fun search(word: String, until: () -> Boolean) {
            driver.current.findViewById<EditText>(R.id.et_news_search_result_content).setText(word)
            driver.tap(R.id.tv_news_search_start, until)
        }
        // A word with no matches only shows a toast.
        search("矿山救护车") { driver.lastToast() == "没有关键词搜索结果，请重新输入" }
        assertEquals("没有关键词搜索结果，请重新输入", driver.lastToast())

        // The elvis binds tighter than the comparison, so a list with no adapter yet counts as 0.
        // 31 rows are the first 30 results plus the load-more row.
        search("安全生产要闻") { results.adapter?.itemCount ?: 0 >= 31 }
        // Laying out position 30, the load-more row, fetches the second page; the list then holds
        // 35 rows.
        results.scrollToPosition(30)
        driver.settle { results.adapter!!.itemCount == 35 }
        assertEquals(35, results.adapter!!.itemCount)

        // a new search starts again from its first page
        search("瓦斯") { results.adapter!!.itemCount == 3 }
        assertEquals(listOf("全矿开展瓦斯治理专项检查", "瓦斯爆炸事故案例分析", "瓦斯检查工操作规程"), rows(results).map { it.second })
    }

    @Test
    fun readingAnArticleShowsItsCountsRelatedArticlesAndPagedCommentsAndIsRecorded() {
        val news = startOnTab(0, NewsFragment::class.java) as NewsFragment
        val details = open(shownList(news.fragments, 0), "安全生产月活动启动仪式举行")
        assertEquals("$site/content/102.html", shadowOf(details.wvWebview).lastLoadedUrl)
        // The first row of the comment list is the header, holding the article's like, comment and
        // share counts and the related list.
        val header = details.newsCommRecyclerView.getChildAt(0)
        assertEquals(listOf("8", "11", "0"), listOf(R.id.tv_news_two_dianzan, R.id.tv_news_two_pinglun, R.id.tv_news_two_share)
            .map { header.findViewById<TextView>(it).text.toString() })
        driver.settle { rows(header.findViewById(R.id.rv_news_detail_dome_list)).size == 5 }
        assertEquals(listOf("全矿开展瓦斯治理专项检查", "综采工作面顺利完成设备检修", "安全生产要闻第1期", "安全生产要闻第2期", "安全生产要闻第3期"),
            rows(header.findViewById(R.id.rv_news_detail_dome_list)).map { it.second })

        val comments = details.newsCommRecyclerView
        // 12 rows are the header, ten comments and the load-more row.
        driver.settle { comments.adapter!!.itemCount >= 12 } // the header, ten comments, the load-more row
        comments.scrollToPosition(comments.adapter!!.itemCount - 1)
        // The next page brings the eleventh comment, so the list grows to 13 rows, and that
        // comment ends the list.
        driver.settle { comments.adapter!!.itemCount == 13 && texts(comments, R.id.tv_news_detail_comm_content).contains("启动仪式很隆重。") }
        assertEquals("启动仪式很隆重。", texts(comments, R.id.tv_news_detail_comm_content).last())

        // Leaving the page is what records the read, and it needs the script callback that `leave`
        // answers.
        leave(details)
        val user = AppConfig.userInfo!!
        // The first entry in user "1"'s browsing history is the article just read.
        assertEquals("102", StandIn.await(NewsApi.getBrowserNews("1", "10")).first().newsEntity.id)
        // the read record earns today's first reading point
        fun readPoints() = StandIn.await(MineApi.requestGetPersonalScoreByClassification(AppConfig.appToken, user.authToken!!, user.id!!))
            .first { it.type == "readTextArticles" }.score
        // The read is recorded in the background, so the reading score is polled until it reaches
        // 1.
        driver.settle { readPoints() == 1 }
        assertEquals(1, readPoints())
    }

    @Test
    fun anArticleIsLikedAndUnlikedWithItsListRowFavouritedCommentedAndShared() {
        val news = startOnTab(0, NewsFragment::class.java) as NewsFragment
        val list = shownList(news.fragments, 0)
        var details = open(list, "全矿开展瓦斯治理专项检查")
        var header = details.newsCommRecyclerView.getChildAt(0)
        header.findViewById<View>(R.id.item_news_two_dianzan).performClick()
        driver.settle { driver.lastToast() == "点赞成功" }
        // The like raises the header's count from 12 to 13.
        assertEquals("13", header.findViewById<TextView>(R.id.tv_news_two_dianzan).text)
        leave(details)
        val row = { list.getChildAt(0).findViewById<TextView>(R.id.item_news_standard_dianzan).text.toString() }
        // Back on the list, the same article's row picks up the new count.
        driver.settle { row() == "13" }
        assertEquals("13", row())
        // the other channels' rows at that place keep their own counts
        assertEquals(listOf("2"), texts(shownList(news.fragments, 1), R.id.item_news_simple_dianzan).take(1))
        details = open(list, "全矿开展瓦斯治理专项检查")
        header = details.newsCommRecyclerView.getChildAt(0)
        // On the reopened page the article is already liked, so the same tap unlikes it, back to
        // 12.
        header.findViewById<View>(R.id.item_news_two_dianzan).performClick()
        driver.settle { driver.lastToast() == "取消点赞成功" }
        assertEquals("12", header.findViewById<TextView>(R.id.tv_news_two_dianzan).text)

        // This button toggles the favourite; the check follows the `ivShoucang` drawable through
        // selected and back.
        driver.tap(R.id.iv_dianzan) { driver.lastToast() == "收藏成功" }
        assertEquals(R.mipmap.ic_select_soucang, shadowOf(details.ivShoucang.drawable).createdFromResId)
        driver.tap(R.id.iv_dianzan) { driver.lastToast() == "取消收藏成功" }
        assertEquals(R.mipmap.ic_soucang, shadowOf(details.ivShoucang.drawable).createdFromResId)

        driver.tap(R.id.tv_comment) { true }
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.ed_comment).setText("检查结果已上报。")
        // Publishing closes the dialog. The new comment appears right under the header, at
        // position 1.
        dialog.findViewById<View>(R.id.btn_fabu_pl).performClick()
        val comments = details.newsCommRecyclerView
        driver.settle { comments.adapter!!.itemCount > 1 }
        comments.scrollToPosition(1)
        driver.settle { texts(comments, R.id.tv_news_detail_comm_content).firstOrNull() == "检查结果已上报。" }
        assertEquals("评论成功！", driver.lastToast())
        assertTrue(!dialog.isShowing)

        // Position 1 is the comment just posted; its like count goes from none to 1.
        val likes = comments.getChildAt(1).findViewById<TextView>(R.id.tv_news_detail_comm_zanNum)
        likes.performClick()
        driver.settle { likes.text == "1" }
        assertEquals("点赞成功", driver.lastToast())

        // Sharing only shows a toast and opens nothing.
        driver.tap(R.id.iv_share) { true }
        assertEquals("正在开发中，敬请期待", driver.lastToast())

        comments.scrollToPosition(0)
        // Scrolling back to the top brings the header, and its related list, back into layout.
        driver.wait(100)
        val related = comments.getChildAt(0).findViewById<RecyclerView>(R.id.rv_news_detail_dome_list)
        driver.settle { related.childCount > 0 }
        // A related row opens another details page, for article 103.
        val next = open(related, "综采工作面顺利完成设备检修")
        assertEquals("$site/content/103.html", shadowOf(next.wvWebview).lastLoadedUrl)
    }

    @Test
    fun theCommentBoxOpensTheKeyboardAndClosingTheBoxLeavesAClosedKeyboardClosed() {
        val news = startOnTab(0, NewsFragment::class.java) as NewsFragment
        open(shownList(news.fragments, 0), "全矿开展瓦斯治理专项检查")
        val keyboard = app.getSystemService(InputMethodManager::class.java)
        // Tapping the comment button opens the box and shows the keyboard.
        driver.tap(R.id.tv_comment) { shadowOf(keyboard).isSoftInputVisible }
        val dialog = ShadowDialog.getLatestDialog()
        // back closes the keyboard first, then 取消 closes the box
        keyboard.hideSoftInputFromWindow(dialog.findViewById<View>(R.id.ed_comment).windowToken, 0)
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        driver.settle { !dialog.isShowing }
        // Cancelling the box must not show the keyboard again.
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }

    @Test
    fun anArticlePageDownloadsItsAttachmentAndShowsItsOriginalImage() {
        val news = startOnTab(0, NewsFragment::class.java) as NewsFragment
        val details = open(shownList(news.fragments, 0), "全矿开展瓦斯治理专项检查")
        // The page's script bridge is registered under the name `android`; the test calls its
        // methods as the page would.
        val page = shadowOf(details.wvWebview).getJavascriptInterface("android") as NewsDetailsFragment.JavaScriptInterface
        val saved = File(AppConfig.SAVE_FILE_PATH, "attachment-101.pdf")
        // the page calls its bridge from the WebView's own thread
        thread { page.getHtmlDownloadUrl("$site/file/101/attachment-101.pdf") }.join()
        // The download is complete when the file is 64 KiB, the size the server sends, and the
        // success toast has shown.
        driver.settle { driver.lastToast() == "下载成功" && saved.length() == 64 * 1024L }
        assertEquals("下载成功", driver.lastToast())
        assertEquals(64 * 1024L, saved.length())

        // The original image opens in PhotoActivity, which gets the image URL as `ImgPath`.
        thread { page.showOriginalImage("$site/webfile/content/101.png") }.join()
        driver.settle { driver.current is PhotoActivity }
        assertEquals("$site/webfile/content/101.png", driver.current.intent.getStringExtra("ImgPath"))
        driver.tap(R.id.iv_photo) { driver.current !is PhotoActivity }
        // Tapping the photo closes PhotoActivity and returns to the same details fragment.
        assertTrue(driver.fragments().contains(details))
    }

    @Test
    fun failedDownloadsLikesFavouritesAndCommentsSaySo() {
        val news = startOnTab(0, NewsFragment::class.java) as NewsFragment
        val details = open(shownList(news.fragments, 0), "全矿开展瓦斯治理专项检查")
        val page = shadowOf(details.wvWebview).getJavascriptInterface("android") as NewsDetailsFragment.JavaScriptInterface
        // A URL the server has no file for ends in a failure toast. `showedToast` checks any toast
        // shown, not only the last.
        thread { page.getHtmlDownloadUrl("$site/nofile/gone.pdf") }.join()
        driver.settle { ShadowToast.showedToast("下载失败") }
        assertTrue(ShadowToast.showedToast("下载失败"))

        // With the server stopped, the like, favourite and comment requests below all fail, each
        // with its own toast.
        standIn.server.stop()
        details.newsCommRecyclerView.getChildAt(0).findViewById<View>(R.id.item_news_two_dianzan).performClick()
        driver.settle { driver.lastToast() == "点赞失败！" }
        assertEquals("点赞失败！", driver.lastToast())
        driver.tap(R.id.iv_dianzan) { driver.lastToast() == "收藏失败！" }
        assertEquals("收藏失败！", driver.lastToast())
        driver.tap(R.id.iv_send_chat) { true }
        // The comment is published from the empty box. Only the failure toast is checked.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_fabu_pl).performClick()
        driver.settle { driver.lastToast() == "评论失败！" }
        assertEquals("评论失败！", driver.lastToast())
    }

    /** Starts the app with a saved login (the privacy terms already agreed) and shows tab [i]. */
    private fun startOnTab(i: Int, tab: Class<out Fragment>): Fragment {
        AppDriver.saveLogin()
        driver = AppDriver()
        driver.start { driver.current is MainActivity }
        // what a tap on the tab does (Robolectric's TabHost gives its tab views no click listener)
        driver.current.findViewById<FragmentTabHost>(android.R.id.tabhost).currentTab = i
        driver.settle { driver.fragments().any { tab.isInstance(it) } }
        // Returns the first fragment of the requested class once one is attached.
        return driver.fragments().first { tab.isInstance(it) }
    }

    /** Turns the phone: the main screen is built anew from its saved state. */
    private fun turn() {
        // Switches to the other orientation from the current one, so two calls return to the
        // first.
        driver.turn(if (driver.current.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE)
            Configuration.ORIENTATION_PORTRAIT else Configuration.ORIENTATION_LANDSCAPE)
        // The activity is recreated, so the wait is for the new one's fragments.
        driver.settle { driver.fragments().isNotEmpty() }
    }

    /** The article list of channel page [i] of a tab, once it shows rows. */
    private fun shownList(pages: List<Fragment>, i: Int): RecyclerView {
        // The page may not exist yet, or may have no view, so each step can give null until it is
        // built.
        fun list() = pages.getOrNull(i)?.view?.findViewById<RecyclerView>(R.id.news_dynamic_recycler_view)
        // The elvis binds tighter than the comparison, so a missing list counts as having no rows.
        driver.settle { list()?.childCount ?: 0 > 0 }
        return list()!!
    }

    /**
     * Maps each row template to the id of its title view; a row's template is the first entry
     * whose id it contains.
     */
    private val titleIds = mapOf("news_simple" to R.id.item_news_simple_title, "news_standard" to R.id.item_news_standard_title,
        "news_bigPhoto" to R.id.item_news_bigPhoto_title, "news_multiPhotos" to R.id.item_news_multi_photos_title,
        "photo_flash" to R.id.item_photo_flash_title, "photo_multi" to R.id.item_photo_multi_title,
        "photo_big" to R.id.item_photo_big_title, "video_JitPlay" to R.id.item_vedio_jit_play_title,
        "video_Play_later" to R.id.item_vedio_play_later_title)

    /** (template, title) of each article row laid out, the template told by the row's layout. */
    private fun rows(list: RecyclerView) = (0 until list.childCount).mapNotNull { i ->
        val row = list.getChildAt(i)
        // Rows holding no title id, such as the load-more and closing rows, are dropped by
        // `mapNotNull`.
        titleIds.entries.firstOrNull { row.findViewById<View>(it.value) != null }
            ?.let { it.key to row.findViewById<TextView>(it.value).text.toString() }
    }

    /**
     * Only laid-out children are read, and rows without that view are skipped.
     */
    private fun texts(list: RecyclerView, id: Int) =
        (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }

    /** Taps the article row of that title and waits for its details page. */
    private fun open(list: RecyclerView, title: String): NewsDetailsFragment {
        val before = driver.current
        (0 until list.childCount).map { list.getChildAt(it) }
            .first { row -> titleIds.values.any { row.findViewById<TextView>(it)?.text?.toString() == title } }.performClick()
        // The page opens in a new activity, so the wait needs the activity to have changed as well
        // as the fragment to exist.
        driver.settle { driver.current != before && driver.fragments().any { it is NewsDetailsFragment } }
        return driver.fragments().filterIsInstance<NewsDetailsFragment>().single()
    }

    /** Backs out of the details page; its page's getVideoDuration() answers 0, as the stand-in's pages do. */
    private fun leave(details: NewsDetailsFragment) {
        driver.current.onBackPressed()
        // Back removes the fragment; the wait ends once it is no longer added.
        driver.settle { !details.isAdded }
        // The page's last script callback is answered with "0". If no script was evaluated, there
        // is nothing to answer.
        shadowOf(details.wvWebview).lastEvaluatedJavascriptCallback?.onReceiveValue("0")
    }

    /** A finger pulling the list down from its top. */
    private fun pull(layout: SwipeRefreshLayout) {
        // All events share one down time, as a single gesture's events do.
        val t = SystemClock.uptimeMillis()
        val x = layout.width / 2f
        fun send(action: Int, y: Float) = layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        send(MotionEvent.ACTION_DOWN, 20f)
        // Ten moves of 50 go from y 20 to 520, far enough for the layout to start refreshing when
        // the finger lifts.
        for (step in 1..10) send(MotionEvent.ACTION_MOVE, 20f + step * 50)
        send(MotionEvent.ACTION_UP, 520f)
        assertTrue(layout.isRefreshing)
        // The spinner then slides into place, and the layout tells its listener when that animation
        // ends; Robolectric draws no frames, so the test ends it as the last frame would.
        driver.wait(500)
        // The spinner is a child the layout creates itself, found by its class's simple name.
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.first { it.javaClass.simpleName == "CircleImageView" }
        // Calling View's `onAnimationEnd` by reflection ends the spinner's animation, which is
        // what tells the refresh listener.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }
}
