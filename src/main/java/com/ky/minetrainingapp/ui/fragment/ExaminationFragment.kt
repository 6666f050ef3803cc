/*
 * Runs one exam session in a ViewPager with one QuestionFragment per question. Startup either
 * loads a fixed paper's question list or, for "daily" and "challenge", first creates an exam and
 * then loads that exam's paper. Question pages are built only as the user moves forward.
 * QuestionFragment reports navigation and submission back through IQuestionListener. Submitting
 * uploads the answers of every built page, then opens the answer-end screen with the presenter's
 * results and closes this fragment.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import androidx.viewpager.widget.ViewPager
import butterknife.BindView
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.callback.IQuestionListener
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.event.UpdateQuestionState
import com.ky.minetrainingapp.model.AnswerQuestionsInfo
import com.ky.minetrainingapp.model.ExamModel
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.model.ResultsInfo
import com.ky.minetrainingapp.ui.adapter.QuestionsPagerAdapter
import com.ky.minetrainingapp.ui.iview.IExaminationFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.ExaminationPresenter
import com.trainingapp.utils.TimeUtils
import com.trainingapp.utils.ToastUtil
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject

class ExaminationFragment : BaseMvpFragment<IExaminationFragment, ExaminationPresenter>(),
    IExaminationFragment, IQuestionListener {
    /**
     * Pages in the order they were built; paging and answer upload both depend on index i here
     * matching question i in questionsInfos.
     */
    private var questionFragments: MutableList<QuestionFragment> = ArrayList()
    private var questionsInfos: MutableList<QuestionsInfo> = ArrayList()
    private var questionsAdapter: QuestionsPagerAdapter? = null
    private var paperId = ""
    private var examId = ""
    private var channelId = ""
    private var currIndex = 0
    /**
     * Start time in epoch milliseconds, taken once the first request has been sent; submission
     * sends it as the start time.
     */
    private var sTime: Long = 0
    /**
     * Blocks a second upload while one is in flight; both upload callbacks clear it.
     */
    private var isSubmitAnswer = false
    private var position = -1 // 试题再列表中的位置（为了做一些页面数据操作）

    @BindView(R.id.question_view_pager)
    lateinit var questionViewPager: ViewPager

    override fun onChildCreateView(view: View) {
        showContentLayout(false)
        // Missing extras leave the ids empty and position at -1, which later turns off the
        // list-state event.
        paperId = getStringExtra("PaperId", "")
        examId = getStringExtra("ExamId", "")
        channelId = getStringExtra("ChannelId", "")
        position = getIntExtra("Position", -1)
        mPresenter?.apply {
            if (AppConfig.userInfo != null) {
                // These two paper ids have no fixed paper; the question list is requested only
                // after onCreateOneExamSucceed supplies a new exam's paperId.
                if (paperId == "daily" || paperId == "challenge") {
                    mPresenter?.requestCreateOneExam(
                        "" + AppConfig.userInfo!!.id!!,
                        "" + channelId,
                        "5"
                    )
                } else {
                    requestGetQuestionList(AppConfig.userInfo!!.id!!, paperId)
                }
            }
        }
        sTime = System.currentTimeMillis()
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "学习兴企"
    }

    override fun swipeRefresh() {}

    override fun onNextQuestion(index: Int) {
        currIndex = index
        val questionsInfo = questionsInfos[currIndex]
        // isPreview marks questions that already have a page, so revisiting one only scrolls. For
        // example, moving from question 1 to index 1 builds page "2 of N", appends it at pager
        // index 1 and scrolls there.
        if (!questionsInfo.isPreview) {
            questionsInfo.isPreview = true
            val questionFragment = QuestionFragment(
                questionsInfo,
                currIndex + 1,
                questionsInfos.size,
                this@ExaminationFragment
            )
            questionFragments.add(questionFragment)
            questionsAdapter!!.notifyDataSetChanged()
            // The limit grows with the page count, so the pager keeps every built page and its
            // entered answer alive.
            questionViewPager.offscreenPageLimit = questionFragments.size
            questionViewPager.setCurrentItem(currIndex, true)
        } else questionViewPager.setCurrentItem(index, true)
    }

    override fun onTopQuestion(index: Int) {
        // The argument is treated as a 1-based number: with index 3, currIndex becomes 2 and the
        // pager scrolls to page 1.
        currIndex = index - 1
        questionViewPager.setCurrentItem(index - 2, true)
    }

    override fun onSubmitAnswer() {
        if (!isSubmitAnswer) {
            if (mPresenter != null) {
                isSubmitAnswer = true
                val eTime = System.currentTimeMillis()
                val askArray = JSONArray()
                // Only questions the user has opened have a fragment, so unopened questions are
                // left out of the upload.
                for (frag in questionFragments) {
                    val ask = JSONObject()
                    ask.put("question_id", frag.getQuestionId())
                    ask.put("user_answer", frag.getUserAnswer())
                    askArray.put(ask)
                }
                mPresenter?.apply {
                    requestUploadAnswer(
                        AppConfig.userInfo!!.id!!,
                        examId,
                        TimeUtils.convertCSharpTimeToData("" + sTime),
                        TimeUtils.convertCSharpTimeToData("" + eTime),
                        askArray
                    )
                }
            }
        } else ToastUtil.showShort(activity, "正在提交中，请稍等...")
    }

    override fun onGetQuestionListSucceed(infos: List<QuestionsInfo>?) {
        if (!CommUtils.isEmpty(infos)) {
            // The incoming list replaces the stored questions, but only the first question gets a
            // page here; onNextQuestion builds the others.
            questionsInfos.clear()
            questionsInfos.addAll(infos!!)
            currIndex = 0
            val questionsInfo = questionsInfos[currIndex]
            questionsInfo.isPreview = true
            val questionFragment = QuestionFragment(
                questionsInfo,
                infos.indexOf(questionsInfo) + 1,
                infos.size,
                this@ExaminationFragment
            )
            questionFragments.add(questionFragment)
            questionsAdapter =
                QuestionsPagerAdapter(activity!!.supportFragmentManager, questionFragments)
            questionViewPager.adapter = questionsAdapter
            questionViewPager.offscreenPageLimit = questionFragments.size
            questionViewPager.setCurrentItem(0, true)
        }
    }

    override fun onGetQuestionListFailure(msg: String?) {
        ToastUtil.showShort(activity!!, "获取试题失败")
    }

    override fun onGetOneQuestionSucceed(questionsInfo: QuestionsInfo) {
        // The page number is its arrival order, and the total is fixed at 10. For example, the
        // third question arriving is shown as "3 of 10".
        val questionFragment = QuestionFragment(
            questionsInfo,
            questionFragments.size + 1,
            10,
            this@ExaminationFragment
        )
        questionFragments.add(questionFragment)
        val adapter =
            QuestionsPagerAdapter(activity!!.supportFragmentManager, questionFragments)
        // A new adapter is attached for each arrival rather than notifying the existing one.
        questionViewPager.adapter = adapter
        questionViewPager.offscreenPageLimit = 10
        questionViewPager.setCurrentItem(questionFragments.size, true)
    }

    override fun onGetOneQuestionFailure(msg: String?) {
        ToastUtil.showShort(activity!!, "获取试题失败")
    }

    override fun onUploadAnswerSucceed(resultsInfo: ResultsInfo) {
        // 通知列表该试题处于提交状态
        if (position >= 0) {
            // Tells the list screen which row to mark as submitted; screens opened without a
            // Position extra skip this.
            EventBus.getDefault().post(UpdateQuestionState("submit", position))
        }
        for (frag in questionFragments) {
            // Copies each page's answer into its QuestionsInfo, which questionsInfos shares, so
            // the result screen gets the answers through answerInfo.
            frag.questionInfo.userAnswer = frag.getUserAnswer()
        }
        val answerInfo = AnswerQuestionsInfo()
        answerInfo.questionsInfos = questionsInfos
        DispatcherActivity.initData.build(activity!!, R.layout.fragment_answer_end)
            .putSerializable("AnswerQuestionsInfo", answerInfo)
            .putString("ChannelId", if (TextUtils.isEmpty(channelId)) "" else channelId)
            .putString("PaperId", if (!TextUtils.isEmpty(paperId)) paperId else "")
            .putSerializable("ResultsInfo", resultsInfo).navigation()
        isSubmitAnswer = false
        finish()
    }

    override fun onUploadAnswerFailure(msg: String?) {
        isSubmitAnswer = false
        ToastUtil.showShort(activity!!, "提交失败")
    }

    override fun onCreateOneExamSucceed(model: ExamModel) {
        if (mPresenter != null) {
            // The exam id from this response is what onSubmitAnswer later uploads against. The
            // paperId field keeps "daily" or "challenge", which isLookAnswer reads.
            this.examId = model.examId
            mPresenter?.requestGetQuestionList(AppConfig.userInfo!!.id!!, model.paperId)
        }
    }

    override fun onCreateOneExamFailure(msg: String?) {
        ToastUtil.showShort(activity!!, "" + msg)
    }

    override fun isLookAnswer(): Boolean {
        // Viewing answers is allowed for every paper except "challenge".
        return !"challenge".equals(paperId)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_examination
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onMessage(msg: String?) {}
}
