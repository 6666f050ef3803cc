/*
 * Takes a mobile number, checks it, has an SMS verification code sent to it, and then hands over
 * to the code-check screen. Tapping next step requests an app token. onAppTokenSucceed then asks
 * the presenter for a code for the number currently in the field. onGetVerificationCodeSucceed
 * opens the check screen through DispatcherActivity, passing the number, the type
 * "RetrievePassword" and the code, and then finishes. The number is read from the field again at
 * each step, so editing it while a request is pending changes what is sent.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.EditText

import butterknife.BindView
import butterknife.OnClick

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.ui.iview.IRetrievePasswordFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.RetrievePasswordPresenter
import com.trainingapp.utils.ToastUtil

import java.util.regex.Pattern

class RetrievePasswordFragment : BaseMvpFragment<IRetrievePasswordFragment, RetrievePasswordPresenter>(), IRetrievePasswordFragment {

    @BindView(R.id.ev_mobile_phone)
    lateinit var evMobilePhone: EditText
    override fun onMessage(msg: String?) {
    }

    override fun onAppTokenSucceed(appToken: AppToken) {
        // A token response whose appToken is empty is reported as a failed SMS send instead of
        // reaching the presenter.
        if (!TextUtils.isEmpty(appToken.appToken)) {
            var number = evMobilePhone.text.toString()
            mPresenter?.getVerificationCode(AppConfig.deviceType, appToken.appToken!!, number)
        } else {
            ToastUtil.showShort(activity!!, "发送短信验证码失败")
        }
    }

    override fun onGetVerificationCodeSucceed(verificationCode: String) {
        // The returned value is accepted only if it is non-empty and passes isInteger, as "483920"
        // does. Anything else, such as error text, is reported as a send failure.
        if (!TextUtils.isEmpty(verificationCode) && isInteger(verificationCode)) {
            ToastUtil.showShort(activity!!, "发送短信验证码成功")
            var number = evMobilePhone.text.toString()
            DispatcherActivity.initData
                    .build(activity!!, R.layout.fragment_check_verification_code)
                    .putString("PhoneNumber", number)
                    .putString("Type", "RetrievePassword")
                    .putString("VerificationCode", verificationCode)
                    .navigation()
            finish()
        } else {
            ToastUtil.showShort(activity!!, "发送短信验证码失败")
        }
    }

    /**
     * Matches an optional leading + or - followed by any number of digits: "123" and "-7" match,
     * "12a" does not. An empty string also matches, which is why the caller tests for emptiness
     * first.
     */
    fun isInteger(str: String): Boolean {
        var pattern: Pattern = Pattern.compile("^[-\\+]?[\\d]*$")
        return pattern.matcher(str).matches()
    }

    override fun onGetVerificationCodeFailure(error: String?) {
        ToastUtil.showShort(activity!!, error)
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
    }

    override fun swipeRefresh() {
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.visibility = View.GONE
        ivTitle.visibility = View.GONE
        tvRight.visibility = View.GONE
    }

    @OnClick(R.id.tv_next_step)
    fun onClick(v: View) {
        when (v.id) {
            R.id.tv_next_step -> {
                var newPhoneNumber = evMobilePhone.text.toString()
                // Emptiness is checked before the format test. The format test is the presenter's
                // isMobileNum, and when mPresenter is null it is skipped, because null does not
                // equal false.
                if (TextUtils.isEmpty(newPhoneNumber)) {
                    ToastUtil.showShort(activity!!, "手机号码不能为空")
                    return
                } else if (mPresenter?.isMobileNum(newPhoneNumber) == false) {
                    ToastUtil.showShort(activity!!, "请输入正确手机号码")
                    return
                }
                // No server IP is passed here, unlike in registration. This request starts the
                // chain that ends in onGetVerificationCodeSucceed.
                mPresenter?.requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_retrieve_password
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
