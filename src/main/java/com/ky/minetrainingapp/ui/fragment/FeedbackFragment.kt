/*
 * Collects a feedback message and one of three issue categories, then sends them through
 * FeedbackPresenter. The three row clicks only change feedbackType and swap icons. Submit reads
 * the text, maps feedbackType to a numeric code and sends it with the app token and the user's id
 * and email from AppConfig. The presenter then calls onFeedbackSucceed, which toasts and closes
 * the screen, or onFeedbackFailure, which toasts the error.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.ui.iview.IFeedbackFragment
import com.ky.minetrainingapp.ui.presenter.FeedbackPresenter
import com.trainingapp.utils.ToastUtil

/**
 * explain:反馈界面
 */
class FeedbackFragment : BaseMvpFragment<IFeedbackFragment, FeedbackPresenter>(), IFeedbackFragment {
    /**
     * The msg argument is not used; the toast always shows a fixed success text before finish
     * closes the screen.
     */
    override fun onFeedbackSucceed(msg: String) {
        ToastUtil.showShort(activity!!, "提交成功")
        finish()
    }

    override fun onMessage(msg: String?) {

    }

    override fun onFeedbackFailure(error: String?) {
        // Prefixing with an empty string turns a null error into the text "null".
        ToastUtil.showShort(activity!!, "" + error)
    }

    /**
     * Holds "function", "system" or "content"; starting as "function" means submitting without
     * tapping a row sends code "1".
     */
    private var feedbackType: String? = "function"    // 功能异常
    override fun swipeRefresh() {

    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "学习兴企"
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    @OnClick(R.id.tv_submit, R.id.lin_function, R.id.lin_system, R.id.lin_content)
    fun onClick(v: View) {
        if (v.id == R.id.tv_submit) {
            //获取反馈内容
            val feedbackContent = etFeedback.text.toString()
            // TextUtils.isEmpty only rejects null or zero-length text, so a message of spaces
            // alone is still sent.
            if (TextUtils.isEmpty(feedbackContent)) {
                ToastUtil.showShort(activity!!, "反馈内容不能为空")
                return
            }
            //反馈问题
            var type = "1"
            if (feedbackType == "function") {
                type = "1"      // 功能异常
            } else if (feedbackType == "system") {
                type = "2"      // 系统异常
            } else if (feedbackType == "content") {
                type = "3"      // 内容异常
            }

            //创建发起反馈请求
            if (null != mPresenter) {
                val appToken = AppConfig.appToken
                val userInfo = AppConfig.userInfo
                // userInfo must be set before submitting or !! throws; a null email is sent as the
                // text "null".
                val userId = "" + userInfo!!.id
                val email = "" + userInfo!!.email
                mPresenter!!.requestFeedback(appToken, feedbackContent, type, userId, email)
            }
        } else if (v.id == R.id.lin_function) {
            feedbackType = "function"       // 功能异常
            // Each row marks its own icon selected and the other two unselected, so the one chosen
            // icon always matches feedbackType.
            ivFunction.setImageResource(R.mipmap.select_i_bg)
            ivSystem.setImageResource(R.mipmap.no_select_i_image)
            ivContent.setImageResource(R.mipmap.no_select_i_image)

        } else if (v.id == R.id.lin_system) {
            feedbackType = "system"         //系统异常
            ivFunction.setImageResource(R.mipmap.no_select_i_image)
            ivSystem.setImageResource(R.mipmap.select_i_bg)
            ivContent.setImageResource(R.mipmap.no_select_i_image)

        } else if (v.id == R.id.lin_content) {
            feedbackType = "content"        //  内容异常
            ivFunction.setImageResource(R.mipmap.no_select_i_image)
            ivSystem.setImageResource(R.mipmap.no_select_i_image)
            ivContent.setImageResource(R.mipmap.select_i_bg)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_feedback
    }

    @BindView(R.id.et_feedback)
    lateinit var etFeedback: EditText
    @BindView(R.id.iv_content)
    lateinit var ivContent: ImageView
    @BindView(R.id.tv_submit)
    lateinit var tvSubmit: TextView
    @BindView(R.id.iv_function)
    lateinit var ivFunction: ImageView
    @BindView(R.id.iv_system)
    lateinit var ivSystem: ImageView

}
