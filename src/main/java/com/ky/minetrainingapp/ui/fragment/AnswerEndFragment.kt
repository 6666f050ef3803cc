/*
 * Shows the outcome of a finished answer session. When the view is created, it reads a paper id, a
 * channel id, the answered-questions data and a result summary from the launch extras, then writes
 * four summary values into the text views. The right-hand title label opens a details page
 * carrying the answered-questions data. The click handler either closes the page, starts a new
 * examination before closing, or opens the rules page. The continue button depends on the ids
 * stored in onChildCreateView, so that step must run before any click is handled.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.AnswerQuestionsInfo
import com.ky.minetrainingapp.model.ResultsInfo
import com.ky.minetrainingapp.ui.iview.IAnswerEndFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.AnswerEndPresenter

class AnswerEndFragment : BaseMvpFragment<IAnswerEndFragment, AnswerEndPresenter>(),
        IAnswerEndFragment {

    @BindView(R.id.tv_error_count)
    lateinit var tvErrorCount: TextView

    @BindView(R.id.tv_point_num)
    lateinit var tvPointNum: TextView

    @BindView(R.id.tv_correct_rate)
    lateinit var tvCorrectRate: TextView

    @BindView(R.id.tv_cost_time)
    lateinit var tvCostTime: TextView

    private var paperId = ""

    private var channelId = ""

    private var answerQuestionsInfo : AnswerQuestionsInfo?=null

    private var resultsInfo : ResultsInfo?=null

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        paperId = getStringExtra("PaperId", "")
        channelId = getStringExtra("ChannelId", "")

        // Both casts accept a missing extra and give null, but resultsInfo is then dereferenced
        // with !!, so a missing "ResultsInfo" extra throws a NullPointerException while the view
        // is being built.
        answerQuestionsInfo = getSerializableExtra("AnswerQuestionsInfo") as AnswerQuestionsInfo?
        resultsInfo = getSerializableExtra("ResultsInfo") as ResultsInfo?



        tvCorrectRate.text = "正确率：" + resultsInfo!!.correctRate
        tvCostTime.text = "用时：" + resultsInfo!!.costTime
        tvErrorCount.text = "错题数：" + resultsInfo!!.errorCount
        tvPointNum.text = "积分：+" + resultsInfo!!.pointNum
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "学习兴企"
        tvRight.text = "答题详情"
        tvRight.textSize = 14f
        tvRight.setOnClickListener {
            // If the "AnswerQuestionsInfo" extra was absent, answerQuestionsInfo is null and is
            // passed on unchanged to the details page.
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_question_details_page)
                    .putSerializable("AnswerQuestionsInfo", answerQuestionsInfo).navigation()
        }
    }

    /**
     * One handler serves the return button, the continue button and the rules label, choosing its
     * branch by the clicked view's id.
     */
    @OnClick(R.id.iv_returns_answer, R.id.iv_continue_answer, R.id.tv_integral_rules)
    fun onClick(v: View) {
        if (v.id == R.id.iv_returns_answer) {
            finish()
        } else if (v.id == R.id.iv_continue_answer) {
            // Daily and challenge papers open a fresh examination before closing this page
            if (paperId == "daily" || paperId == "challenge"){
                DispatcherActivity.initData.build(activity!!,R.layout.fragment_examination)
                        .putString("ChannelId",channelId)
                        .putString("PaperId",paperId)
                        .navigation()
            }
            // finish runs for every paper id, so for any id other than the two above, continue
            // only closes the page.
            finish()
        }else if (v.id == R.id.tv_integral_rules){
            DispatcherActivity.initData.build(activity!!,R.layout.fragment_integral_rules).navigation()
        }
    }

    override fun onMessage(msg: String?) {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_answer_end
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {

    }

}
