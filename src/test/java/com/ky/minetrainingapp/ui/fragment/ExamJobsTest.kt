/*
 * Drives the exam screens end to end through AppDriver, starting logged in on the main tabs,
 * against the TrainingServer held by the StandIn rule. Small helpers locate rows in RecyclerViews,
 * the ViewPager page being shown, and the visible texts and EditTexts under a view. Tests combine
 * these helpers into flows: opening a paper, answering each kind of question, submitting, and
 * reviewing the results. Every tap is followed by driver.settle with a condition that marks the
 * step as done, so each step waits for the screen the next one needs. Some tests stop the server
 * and start it again on the same port to exercise failed loads and submits.
 */
package com.ky.minetrainingapp.ui.fragment

import android.graphics.drawable.ColorDrawable
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TabHost
import android.widget.TextView
import androidx.fragment.app.FragmentPagerAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.data.AnswerQuestionApi
import com.ky.minetrainingapp.ui.adapter.FillBlanksAdapter
import com.ky.minetrainingapp.ui.main.MainActivity
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import trainingserver.TrainingServer
import java.nio.file.Files
import java.nio.file.Paths

/** The exam jobs (jobs.md E), driven from a start with a saved login as 张三, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1600dp") // a tall screen, so that every row and blank is laid out
class ExamJobsTest {
    /**
     * The rule owns the server; tests that restart it assign the new instance back to server so
     * later steps and the rule use it.
     */
    @get:Rule
    val standIn = StandIn()

    /**
     * Used to resolve colour resources when checking option backgrounds.
     */
    private val app = RuntimeEnvironment.getApplication()
    private val driver = AppDriver()

    /** Starts logged in as 张三 (privacy consent given) and selects the main tab [tab]. */
    private fun startOnTab(tab: Int, until: () -> Boolean) {
        // The saved login must be written before start, or the app would open on the login screen
        // instead of MainActivity.
        AppDriver.saveLogin()
        driver.start { driver.current is MainActivity }
        // Robolectric's TabHost keeps the indicators out of the TabWidget: this is what a tap on one does
        driver.current.findViewById<TabHost>(android.R.id.tabhost).currentTab = tab
        // Waits until the tab's own content is shown, as judged by the caller's condition.
        driver.settle(until = until)
    }

    /** Taps the view [id] in row [row] of the list [list] inside [root]. */
    private fun tapRow(list: Int, row: Int, id: Int, root: View = driver.current.window.decorView) {
        // The row may be off screen; scrolling first and waiting for its view holder is needed
        // because findViewHolderForAdapterPosition returns null for rows not laid out.
        val rv = root.findViewById<RecyclerView>(list)
        rv.scrollToPosition(row)
        driver.settle { rv.findViewHolderForAdapterPosition(row) != null }
        rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(id).performClick()
    }

    /**
     * Collects, depth first, the text of every shown TextView under v. Views that are not shown
     * drop out together with their whole subtree. An EditText is a TextView, so typed text is
     * included.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Looked up on each use, because the current activity changes between exam, result and review
     * screens.
     */
    private val pager get() = driver.current.findViewById<ViewPager>(R.id.question_view_pager)

    /** The question page shown. */
    private fun page(): View = (pager.adapter as FragmentPagerAdapter).getItem(pager.currentItem).requireView()

    /**
     * Taps a view on the current question page, then waits for the given outcome.
     */
    private fun tapOnPage(id: Int, until: () -> Boolean) {
        page().findViewById<View>(id).performClick()
        driver.settle(until = until)
    }

    /** From the Exam tab: the weekly channel, then its paper [paper]; returns on its first question. */
    private fun openWeeklyPaper(paper: Int) {
        // Main tab 3 holds the exam channels, and row 1 of its list is the weekly channel.
        startOnTab(3) { driver.texts().contains("每周答题") }
        tapRow(R.id.exam_recyclerview, 1, R.id.lin_exam_channel)
        driver.settle { driver.texts().contains("第1周 通风与瓦斯") }
        // paper is the row index in the channel's paper list, so 0 is the first week's paper.
        tapRow(R.id.every_week_questions_recyclerview, paper, R.id.tv_open_question)
        // The pager's adapter is set only once the paper's questions have loaded.
        driver.settle { driver.current.findViewById<ViewPager>(R.id.question_view_pager)?.adapter != null }
    }

    /** Answers the page shown: option rows [options], or 对/错, or the blanks; then waits for page [next]. */
    private fun answer(options: List<Int> = emptyList(), bool: Boolean? = null, blanks: List<String> = emptyList(), next: Int) {
        // Each option row is tapped in turn, which is how a multiple choice collects several
        // picks.
        options.forEach { tapRow(R.id.options_recyclerview, it, R.id.lin_option_content, page()) }
        bool?.let { page().findViewById<View>(if (it) R.id.tv_dui else R.id.tv_cuo).performClick() }
        val fields = edits(page())
        // Blanks are filled in the order the EditTexts appear on the page; a list longer than the
        // fields would throw.
        blanks.forEachIndexed { i, s -> fields[i].setText(s) }
        // next is the page expected afterwards. A single choice or a 对/错 answer moves on by
        // itself, while a multiple choice or a fill-in stays, so next equals the current page for
        // those.
        driver.settle { pager.currentItem == next }
    }

    /** Weekly paper 1 (q1 B, q2 C, q6 A|C|D, q9 true, q12 "2,0"), answered with q2 wrong. */
    private fun answerWeeklyPaperOne() {
        // Row 1 is B; q1 is right and the pager moves on to page 1.
        answer(options = listOf(1), next = 1)
        // Row 0 is A while the answer is C, so this is the one wrong answer: 4 of 5 right gives
        // the 80% and single wrong question that the later tests check.
        answer(options = listOf(0), next = 2)
        // A multiple choice stays on its page, so 下一题 is tapped next.
        answer(options = listOf(0, 2, 3), next = 2)
        tapOnPage(R.id.tv_next_question) { pager.currentItem == 3 }
        answer(bool = true, next = 4)
        // The fill-in is the last page, so the pager stays on 4; submitting is left to the caller.
        answer(blanks = listOf("2", "0"), next = 4)
    }

    /** Answers every question of the exam shown with its first choice, 对, or "x" blanks, and submits. */
    private fun answerAllAndSubmit() {
        // Loops until the result screen's fragment exists, handling one page per pass.
        while (driver.fragments().none { it is AnswerEndFragment }) {
            val at = pager.currentItem
            when (page().findViewById<TextView>(R.id.tv_question_type).text) {
                "判断题" -> answer(bool = true, next = at)
                "填空题" -> answer(blanks = edits(page()).map { "x" }, next = at)
                else -> answer(options = listOf(0), next = at)
            }
            driver.wait(600) // a single choice or 对 moves on by itself after 500 ms
            // Only a page that did not move on by itself needs 下一题. On the last page that tap
            // submits, so the wait also ends when the result fragment appears.
            if (pager.currentItem == at) tapOnPage(R.id.tv_next_question) { driver.fragments().any { it is AnswerEndFragment } || pager.currentItem != at }
        }
    }

    /** Taps 下一题 on an unanswered question: refused. */
    private fun tapNextUnanswered() {
        // Counting toasts before the tap makes the wait see a new toast even when the last one had
        // the same text.
        val shown = ShadowToast.shownToastCount()
        tapOnPage(R.id.tv_next_question) { ShadowToast.shownToastCount() > shown }
        assertEquals("请对本题作答", driver.lastToast())
    }

    /**
     * Like texts, but for EditTexts. isShown also checks ancestors, so fields inside a hidden
     * parent are left out even though hidden ViewGroups are still walked.
     */
    private fun edits(v: View): List<EditText> = when {
        v is EditText && v.isShown -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Starts the stand-in again on its port, from its data with each line as [change] gives it. */
    private fun restartStandIn(change: (String) -> String) {
        // The copy goes to a temp file removed when the JVM exits, so the shared data file is
        // never changed.
        val data = Files.createTempFile("data", ".txt").also { it.toFile().deleteOnExit() }
        Files.write(data, Files.readAllLines(Paths.get("stubs/server/trainingserver/data.txt")).map(change))
        // The port is read before stop so that the new server listens on the same address the app
        // already uses.
        val port = standIn.server.port()
        standIn.server.stop()
        standIn.server = TrainingServer.start(port, data)
    }

    @Test
    fun theExamTabShowsTheUsersTotalsAndTheChannelCards() {
        // Main tab 3 is the exam tab; its header and channel cards are read as one slice of the
        // visible texts.
        startOnTab(3) { driver.texts().contains("在线答题") }
        val texts = driver.texts()
        // 4 points from a daily exam two days ago; no exam taken yet
        assertEquals(listOf("张三", "4", "答题总积分", "0", "答题总次数", "每日答题", "每周答题", "专项答题", "挑战答题", "在线答题"),
            texts.subList(texts.indexOf("张三"), texts.indexOf("在线答题") + 1))
    }

    @Test
    fun aMultiPaperChannelListsItsPapersAndOneStarts() {
        startOnTab(3) { driver.texts().contains("每周答题") }
        // Row 1 is the weekly channel; each of its two papers shows a 30-minute time and a start
        // button.
        tapRow(R.id.exam_recyclerview, 1, R.id.lin_exam_channel)
        driver.settle { driver.texts().contains("第2周 顶板与机电") }
        val list = driver.texts()
        assertEquals(listOf("每周答题", "第1周 通风与瓦斯", "答题时间：", "30分钟", "开始答题", "第2周 顶板与机电", "答题时间：", "30分钟", "开始答题"),
            list.subList(list.indexOf("每周答题"), list.size))
        // Opens the second paper, row 1; its first page shows question 1 of 5.
        tapRow(R.id.every_week_questions_recyclerview, 1, R.id.tv_open_question)
        driver.settle { pager?.adapter != null }
        val texts = texts(page())
        assertTrue(texts.toString(), texts.containsAll(listOf("单选题", "1", "/5", "敲帮问顶应在什么时候进行？", "A：作业前", "下一题")))
    }

    @Test
    fun anExamTakesEachKindOfQuestionForwardAndBack() {
        openWeeklyPaper(0)
        tapNextUnanswered()
        // On a weekly paper, 答案解析 reveals the answer panel; compare the challenge exam further
        // down, which refuses it.
        tapOnPage(R.id.tv_answer_parsing) { page().findViewById<View>(R.id.lin_question_answer).isShown }
        assertTrue(texts(page()).containsAll(listOf("正确答案：B", "煤矿安全规程规定，采掘工作面进风流中氧气浓度不得低于20%。")))
        answer(options = listOf(1), next = 1) // a single choice moves on by itself
        // Back to page 0 and forward again, checking that the pager moves both ways.
        tapOnPage(R.id.tv_top_question) { pager.currentItem == 0 }
        tapOnPage(R.id.tv_next_question) { pager.currentItem == 1 }
        // Picks row 2, C, so in this test q2 is answered right.
        answer(options = listOf(2), next = 2)
        answer(options = listOf(0, 2, 3), next = 2) // a multiple choice waits for 下一题
        assertTrue(texts(page()).containsAll(listOf("多选题", "3", "/5")))
        tapOnPage(R.id.tv_next_question) { pager.currentItem == 3 }
        assertTrue(texts(page()).containsAll(listOf("判断题", "局部通风机必须实行专人管理。", "正确", "错误")))
        answer(bool = false, next = 4)
        assertTrue(texts(page()).containsAll(listOf("填空题", "5", "/5", "提交")))
        // An unanswered fill-in is refused in the same way as the first question.
        tapNextUnanswered()
        answer(blanks = listOf("2", "0"), next = 4)
        val pages = (pager.adapter as FragmentPagerAdapter).let { a -> (0 until a.count).map { a.getItem(it) as QuestionFragment } }
        // Options are recorded as letters with several picks joined by |, 对/错 as true or false,
        // and blanks as each value followed by a comma, so "2" and "0" give "2,0,".
        assertEquals(listOf("B", "C", "A|C|D", "false", "2,0,"), pages.map { it.getUserAnswer() })
    }

    @Test
    fun aFillInQuestionWhoseBlanksAreBoundAgainKeepsEachAnswerInItsBlank() {
        openWeeklyPaper(0)
        answer(options = listOf(1), next = 1)
        answer(options = listOf(0), next = 2)
        answer(options = listOf(0, 2, 3), next = 2)
        tapOnPage(R.id.tv_next_question) { pager.currentItem == 3 }
        answer(bool = true, next = 4)
        // The fill-in question lays out its text and blanks as rows of this RecyclerView, and rows
        // whose item isBlank are the answer fields.
        val list = page().findViewById<RecyclerView>(R.id.fillblanks_recyclerview)
        val adapter = list.adapter as FillBlanksAdapter
        val blanks = adapter.data.indices.filter { adapter.data[it].isBlank }
        // each blank's row is bound again, as when its item changes
        blanks.forEach { adapter.notifyItemChanged(it); driver.settle { !list.isAnimating } }
        // The view holder is looked up on every call, because a rebind can put a blank's row into
        // a different holder.
        fun field(i: Int) = list.findViewHolderForAdapterPosition(blanks[i])!!.itemView.findViewById<EditText>(R.id.et_fill_blanks_text)
        field(0).setText("2")
        assertTrue(field(1).isFocused) // typing moves on to the next blank
        field(1).setText("0")
        // The answer is read from the question's fragment, so it reflects what the rebound fields
        // hold.
        assertEquals("2,0,", ((pager.adapter as FragmentPagerAdapter).getItem(4) as QuestionFragment).getUserAnswer())
        // delete clears the blank and goes back to the one before
        field(1).dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
        assertTrue(field(0).isFocused)
    }

    @Test
    fun submittingShowsTheResultThenThePointsRulesAndContinues() {
        openWeeklyPaper(0)
        answerWeeklyPaperOne()
        // Tapping 下一题 on the last page submits the paper and opens the result screen.
        tapOnPage(R.id.tv_next_question) { driver.fragments().any { it is AnswerEndFragment } }
        val texts = driver.texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("积分：+4", "正确率：80%", "错题数：1")))
        // The time taken varies, so only its shape is checked.
        assertTrue(texts.toString(), texts.any { it.matches(Regex("用时：\\d+秒")) })
        val end = driver.current
        driver.tap(R.id.tv_integral_rules) { driver.fragments().any { it is IntegralRulesFragment } }
        assertTrue(driver.texts().containsAll(listOf("积分规则", "积分获取规则")))
        // Finishing the rules screen returns to the result screen saved in end.
        driver.current.finish()
        driver.settle { driver.current == end }
        driver.tap(R.id.iv_continue_answer) { driver.fragments().any { it is EveryWeekQuestionsFragment } }
        // Finishing the weekly list returns to the main tabs. The totals there rise from 4 points
        // and 0 exams to 8 and 1, because this paper scored +4.
        driver.current.finish()
        driver.settle { driver.current is MainActivity && driver.texts().contains("8") }
        val tab = driver.texts()
        assertEquals(listOf("张三", "8", "答题总积分", "1", "答题总次数"), tab.subList(tab.indexOf("张三"), tab.indexOf("答题总次数") + 1))
    }

    @Test
    fun theAnswersAreReviewedPageByPage() {
        openWeeklyPaper(0)
        answerWeeklyPaperOne()
        tapOnPage(R.id.tv_next_question) { driver.fragments().any { it is AnswerEndFragment } }
        // tv_right on the result screen opens the page-by-page review.
        driver.tap(R.id.tv_right) { driver.fragments().any { it is QuestionDetailsPageFragment } }
        driver.settle { pager.adapter != null && page().isShown }
        assertTrue(texts(page()).containsAll(listOf("单选题", "1", "/5", "正确答案：B", "下一题")))
        tapOnPage(R.id.tv_next_question) { pager.currentItem == 1 }
        tapOnPage(R.id.tv_next_question) { pager.currentItem == 2 }
        tapOnPage(R.id.tv_top_question) { pager.currentItem == 1 }
        // q2: the user picked A (marked wrong), the answer is C
        val rows = page().findViewById<RecyclerView>(R.id.options_recyclerview)
        // The row's background is read as a ColorDrawable; the cast fails if the row has no plain
        // colour.
        fun color(row: Int) = (rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.lin_option_content).background as ColorDrawable).color
        // The wrong pick, row 0, is red, while the right answer's row 2 stays white.
        assertEquals(app.getColor(R.color.color_red_text), color(0))
        assertEquals(app.getColor(R.color.white), color(2))
        assertTrue(texts(page()).containsAll(listOf("2", "/5", "正确答案：C", "上一题")))
    }

    @Test
    fun aBlankQuestionWhoseTextHoldsTheLetterAHasOnlyItsOwnBlanksToAnswerAndToReview() {
        // Rewrites only q12's line in a copy of the server data, so that its text holds 101kPa
        // ahead of the blanks.
        restartStandIn { if (it.startsWith("question|q12|")) it.replace("采掘工作面", "气压约101kPa时，采掘工作面") else it }
        openWeeklyPaper(0)
        answerWeeklyPaperOne()
        // The inserted letters do not become answer fields: there are still exactly two blanks.
        assertEquals(2, edits(page()).size)
        // Each inserted letter shows as a text of its own.
        assertTrue(texts(page()).containsAll(listOf("k", "P", "a")))
        assertEquals("2,0,", ((pager.adapter as FragmentPagerAdapter).getItem(4) as QuestionFragment).getUserAnswer())
        tapOnPage(R.id.tv_next_question) { driver.fragments().any { it is AnswerEndFragment } }
        driver.tap(R.id.tv_right) { driver.fragments().any { it is QuestionDetailsPageFragment } }
        driver.settle { pager.adapter != null && page().isShown }
        // The review opens on page 0; the fill-in question is page 4.
        for (next in 1..4) tapOnPage(R.id.tv_next_question) { pager.currentItem == next }
        // The review shows each entered value in its own blank, in order.
        assertEquals(listOf("2", "0"), edits(page()).map { it.text.toString() })
        assertTrue(texts(page()).containsAll(listOf("k", "P", "a")))
    }

    @Test
    fun dailyAndChallengeExamsAreNewEachTimeAndAChallengeHidesTheAnswers() {
        startOnTab(3) { driver.texts().contains("挑战答题") }
        // Row 0 of the channel list is the daily exam; it opens straight on its questions, with no
        // paper list.
        tapRow(R.id.exam_recyclerview, 0, R.id.lin_exam_channel)
        driver.settle { pager?.adapter != null }
        assertTrue(texts(page()).contains("/5"))
        // The daily exam lets the answer be shown.
        tapOnPage(R.id.tv_answer_parsing) { page().findViewById<View>(R.id.lin_question_answer).isShown }
        answerAllAndSubmit()
        val first = driver.current
        // Continuing opens a new activity with a fresh exam, rather than returning to the old one.
        driver.tap(R.id.iv_continue_answer) { driver.current != first && pager?.adapter != null }
        assertTrue(texts(page()).containsAll(listOf("1", "/5")))
        driver.current.finish()
        driver.settle { driver.current is MainActivity && driver.texts().contains("挑战答题") }
        // Row 3 is the challenge exam.
        tapRow(R.id.exam_recyclerview, 3, R.id.lin_exam_channel)
        driver.settle { pager?.adapter != null }
        // Here 答案解析 is refused with a toast, and the answer panel stays hidden.
        tapOnPage(R.id.tv_answer_parsing) { driver.lastToast() == "当前考试模式无法查看答案" }
        assertFalse(page().findViewById<View>(R.id.lin_question_answer).isShown)
    }

    @Test
    @Config(qualifiers = "h470dp") // rows for one screen, so that more load as the list scrolls
    fun theWrongQuestionBookListsTheWrongAnswersLoadsMoreAndOpensOne() {
        // Fourteen wrong answers, q1 to q14, each with the same answer Z. These fill more than one
        // page of the list, since a page holds 10 rows.
        val wrong = JSONArray((1..14).map { JSONObject(mapOf("question_id" to "q$it", "user_answer" to "Z")) })
        // The upload must complete before the app starts, so that the first fetch of the list
        // already includes it.
        StandIn.await(AnswerQuestionApi.requestUploadAnswer("1", "", "", "", wrong))
        startOnTab(4) { driver.texts().contains("错题集") }
        val main = driver.current
        driver.tap(R.id.lin_wrong_topic_collection) { driver.fragments().any { it is WrongTopicCollectionFragment } }
        val book = driver.current
        val list = book.findViewById<RecyclerView>(R.id.wrongtopiccollection_recyclerview)
        // The adapter's count includes the trailing load-more row.
        driver.settle { list.adapter!!.itemCount == 11 } // 10 and the load-more row
        // The back key must finish the list screen; the list is then opened again from the same
        // tab.
        book.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        assertTrue(book.isFinishing)
        driver.settle { driver.current == main }
        driver.tap(R.id.lin_wrong_topic_collection) { driver.fragments().any { it is WrongTopicCollectionFragment } }
        val rows = driver.current.findViewById<RecyclerView>(R.id.wrongtopiccollection_recyclerview)
        driver.settle { rows.adapter!!.itemCount == 11 }
        assertTrue(driver.texts().containsAll(listOf("类型：填空题", "题干：探放水工作必须坚持“预测预报、[][][][]、先探后掘、先治后采”。")))
        // Scrolling to the load-more row, position 10, asks for the next page: 14 questions plus
        // the end row give 15.
        rows.scrollToPosition(10)
        driver.settle { driver.texts().contains("没有更多了") }
        assertEquals(15, rows.adapter!!.itemCount)
        // Row 13 is among the rows loaded with the second page.
        tapRow(R.id.wrongtopiccollection_recyclerview, 13, R.id.rl_item_questions)
        driver.settle { driver.fragments().any { it is QuestionDetailsFragment } }
        assertTrue(driver.texts().containsAll(listOf("单选题", "井下采掘工作面进风流中氧气浓度不得低于多少？", "正确答案：B")))
    }

    @Test
    @Config(qualifiers = "h470dp") // rows for one screen, so that more load as the list scrolls
    fun aFailedPageOfTheWrongQuestionBookSaysSoAndATapOnItsRowLoadsIt() {
        val wrong = JSONArray((1..14).map { JSONObject(mapOf("question_id" to "q$it", "user_answer" to "Z")) })
        StandIn.await(AnswerQuestionApi.requestUploadAnswer("1", "", "", "", wrong))
        startOnTab(4) { driver.texts().contains("错题集") }
        driver.tap(R.id.lin_wrong_topic_collection) { driver.fragments().any { it is WrongTopicCollectionFragment } }
        val rows = driver.current.findViewById<RecyclerView>(R.id.wrongtopiccollection_recyclerview)
        driver.settle { rows.adapter!!.itemCount == 11 } // 10 and the load-more row, out of sight
        val port = standIn.server.port()
        standIn.server.stop()
        // The scroll is repeated inside the wait, because the load is only asked for once the
        // load-more row comes into view.
        driver.settle { rows.scrollToPosition(10); driver.texts().contains("加载失败，请点我重试") }
        assertTrue(driver.texts().contains("加载失败，请点我重试"))
        // A failed page load shows a toast as well as the row text.
        assertEquals("数据获取失败", driver.lastToast())
        standIn.server = TrainingServer.start(port, Paths.get("stubs/server/trainingserver/data.txt"))
        // The upload is repeated against the restarted server, which was started from the data
        // file alone.
        StandIn.await(AnswerQuestionApi.requestUploadAnswer("1", "", "", "", wrong))
        // Tapping the failed row asks for the page again.
        rows.findViewHolderForAdapterPosition(10)!!.itemView.performClick()
        // Scrolls to the last row on each pass until the end row shows, which takes the count to
        // 15.
        driver.settle { rows.scrollToPosition(rows.adapter!!.itemCount - 1); driver.texts().contains("没有更多了") }
        assertEquals(15, rows.adapter!!.itemCount)
    }

    @Test
    fun aFailedSubmitCanBeRetried() {
        openWeeklyPaper(0)
        answerWeeklyPaperOne()
        val port = standIn.server.port()
        standIn.server.stop()
        // With the server stopped, the submit fails with a toast while the exam stays on its last
        // page.
        tapOnPage(R.id.tv_next_question) { driver.lastToast() == "提交失败" }
        standIn.server = TrainingServer.start(port, Paths.get("stubs/server/trainingserver/data.txt"))
        // The same tap after the restart submits the answers still held, as the single wrong
        // answer in the result shows.
        tapOnPage(R.id.tv_next_question) { driver.fragments().any { it is AnswerEndFragment } }
        assertTrue(driver.texts().contains("错题数：1"))
    }
}
