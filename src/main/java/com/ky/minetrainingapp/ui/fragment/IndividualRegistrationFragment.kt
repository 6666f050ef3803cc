/*
 * Starts individual registration from a phone number through a chain of presenter calls, each
 * started from the previous callback. Tapping next requests an app token. onAppTokenSucceed asks
 * the server to validate the phone, and onUserRegisterSucceed asks for an SMS code.
 * onGetVerificationCodeSucceed opens the code-check screen with the phone, type and code, then
 * closes this one. Each failure callback shows a toast and ends the chain, and the two policy
 * links open a web view screen.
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
import com.ky.minetrainingapp.ui.iview.IIndividualRegistrationFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.IndividualRegistrationPresenter
import com.trainingapp.utils.ToastUtil

import java.util.regex.Pattern

/**
 * Extra keys under which the web view screen gets the page address and its title.
 */
private val HTML_URL_PARAM = "url"
private val HTML_TITLE_NAME = "titleName"

class IndividualRegistrationFragment : BaseMvpFragment<IIndividualRegistrationFragment, IndividualRegistrationPresenter>(), IIndividualRegistrationFragment {


    override fun swipeRefresh() {

    }


    /**
     * Runs only after the validation request succeeds, passing on its token with
     * AppConfig.deviceType.
     */
    override fun onUserRegisterSucceed(deviceType: String, appToken: String, mobilePhone: String) {
        //发送短信验证码
        mPresenter?.getVerificationCode(AppConfig.deviceType, appToken, mobilePhone)
    }

    override fun onUserRegisterFailure(error: String?) {
        ToastUtil.showShort(activity!!, error)
    }

    /** 用token请求服务器端发送验证码**/
    override fun onAppTokenSucceed(appToken: AppToken) {
        // The !! requires a non-null token; an empty one shows the failure toast and ends the
        // chain before validation.
        val token = appToken.appToken!!
        if (!TextUtils.isEmpty(token)) {
            // The phone number is read again from the field here, not carried over from the click.
            val phoneNumber = evMobilePhone.text.toString()
            mPresenter?.requestValidateRegisterUser(AppConfig.deviceType, token, phoneNumber)
        } else {
            ToastUtil.showShort(activity!!, "发送短信验证码失败")
        }
    }

    override fun onGetVerificationCodeSucceed(verificationCode: String) {   //返回Code才表明发送短信成功
        // The code counts as sent only if it is non-empty and matches isInteger, for example
        // "4821" passes while "ok" shows the failure toast.
        if (!TextUtils.isEmpty(verificationCode) && isInteger(verificationCode)) {
            ToastUtil.showShort(activity!!, "发送短信验证码成功")
            //进入验证码界面
            val phoneNumber = evMobilePhone.text.toString()
            // Phone, flow type and code go to the verification screen as string extras.
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_check_verification_code)
                    .putString("PhoneNumber", phoneNumber).
                    putString("Type", "IndividualRegistration").
                    putString("VerificationCode", verificationCode).navigation()
            finish()
        } else {
            ToastUtil.showShort(activity!!, "发送短信验证码失败")
        }

    }

    fun isInteger(str: String): Boolean {
        // Matches an optional + or - followed by digits, so "123" and "-5" match and "12a" does
        // not.
        val matcher = Pattern.compile("^[-\\+]?[\\d]*$").matcher(str)
        return matcher.matches()
    }

    override fun onGetVerificationCodeFailure(error: String?) {
        ToastUtil.showShort(activity!!, error)
    }

    @BindView(R.id.ev_mobile_phone)
    lateinit var evMobilePhone: EditText


    override fun onChildCreateView(view: View?) {

        showContentLayout(false)
    }

    override fun setTitleBar(titleView: View?) {
        // Hides the title text, right-hand text and title image of the bar.
        tvTitle!!.visibility = View.GONE
        tvRight!!.visibility = View.GONE
        ivTitle!!.visibility = View.GONE
    }

    @OnClick(R.id.tv_next_step, R.id.tv_privacy_policy, R.id.tv_service_agreement)
    fun onClick(v: View) {
        if (v.id == R.id.tv_next_step) {
            val phoneNumber = evMobilePhone.text.toString()
            // Only an empty field is rejected; the number's format is not checked before the token
            // request.
            if (TextUtils.isEmpty(phoneNumber)) {
                ToastUtil.showShort(activity!!, "手机号码不能为空")
                return
            }
            //获取token

            mPresenter?.requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType)
        } else if (v.id == R.id.tv_privacy_policy) {
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_webview)
                    .putString(HTML_URL_PARAM, AppConfig.PRIVACY_POLOCY_URL)
                    .putString(HTML_TITLE_NAME, "学习兴企隐私权政策").navigation()
        } else if (v.id == R.id.tv_service_agreement) {
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_webview)
                    .putString(HTML_URL_PARAM, AppConfig.SERVICE_AGREEMENT_URL)
                    .putString(HTML_TITLE_NAME, "服务协议").navigation()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_individual_registration
    }

    override fun onMessage(msg: String?) {

    }

    override fun onBackPressed(): Boolean {
        return false
    }

}
