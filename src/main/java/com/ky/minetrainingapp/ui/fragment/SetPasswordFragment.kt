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
import com.ky.minetrainingapp.model.ServerInfo
import com.ky.minetrainingapp.ui.iview.ISetPasswordFragment
import com.ky.minetrainingapp.ui.presenter.SetPasswordPresenter
import com.trainingapp.utils.ToastUtil

class SetPasswordFragment : BaseMvpFragment<ISetPasswordFragment, SetPasswordPresenter>(), ISetPasswordFragment {

    /**
     * 新密码
     */
    @BindView(R.id.et_set_new_password)
    lateinit var etSetNewPassword: EditText
    /**
     * 手机号
     */
    private var phoneNumber: String? = null
    /**
     * 验证码
     */
    private var verificationCode: String? = null

    /**
     * 当前fragment view创建后回调
     */
    override fun onChildCreateView(view: View) {
        showContentLayout(false)
        // Both values come from the launching screen's extras. They are later passed to the reset
        // request with !!, so they must be set here.
        phoneNumber = getStringExtra("PhoneNumber", "")
        verificationCode = getStringExtra("VerificationCode", "")
    }

    /**
     * 设置titleBAr参数
     */
    override fun setTitleBar(titleView: View) {
        tvTitle.visibility = View.GONE
        tvRight.visibility = View.GONE
        ivTitle.visibility = View.GONE
    }

    /**
     * 设置监听
     * @param v View
     */
    @OnClick(R.id.tv_next_step)
    fun onClick(v: View) {
        when (v.id) {
            // The next-step button checks the new password, then starts the token request. The
            // reset itself is sent from onAppTokenSucceed once a token arrives.
            R.id.tv_next_step -> checkNewPassword()
        }
    }

    /**
     * Checks the new password, then asks for the app token. The unified login is not
     * asked for the server here, as it would be given the new password, which it refuses.
     */
    private fun checkNewPassword() {
        val newPwd = etSetNewPassword.text.toString()
        if (TextUtils.isEmpty(newPwd)) {
            ToastUtil.showShort(activity!!, "新密码不能为空")
            return
        }
        // Fewer than six characters is refused. For example, "12345" (5) fails and "123456" (6)
        // passes.
        if (newPwd.length < 6) {
            ToastUtil.showShort(activity!!, "新密码长度大于等于6个字符")
            return
        }
        requesAppToken()
    }

    /**
     * 获取app token
     */
    private fun requesAppToken() {
        mPresenter?.requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType)
    }

    /**
     * 请求Token失败
     * @param error String
     */
    override fun onAppTokenFailure(error: String?) {
        // Every failure path shows the same toast; the error text is not displayed.
        ToastUtil.showShort(activity, "找回密码失败")
    }

    /**
     * 获取serverIp成功回调
     * @param info ServerInfo
     */
    override fun onServerIpUrlSucceed(info: ServerInfo) {

        AppConfig.domainName = info.domainName
        AppConfig.targetServerIp = info.targetServerIp
        AppConfig.mineCode = info.mineCode
        AppConfig.mineName = info.mineName

        // BASE_URL must change before requesAppToken runs below. The !! throws if the response
        // carries no targetServerIp.
        AppConfig.BASE_URL = AppConfig.targetServerIp!!

        requesAppToken()
    }

    /**
     * 获取serverIp失败回调
     * @param error String
     */
    override fun onServerIpUrlFailure(error: String?) {
        ToastUtil.showShort(activity, "找回密码失败")
    }

    /**
     * 请求Token成功
     * @param appToken AppToken
     */
    override fun onAppTokenSucceed(appToken: AppToken) {
        // The password is read again when the token arrives, so whatever the field holds at that
        // moment is sent. The !! calls throw if the phone number, code or token is null.
        val newPwd = etSetNewPassword.text.toString()
        mPresenter?.requestResetPassword(phoneNumber!!, verificationCode!!, newPwd, appToken.appToken!!)
    }

    /**
     * 忘记密码成功回调方法
     */
    override fun onResetPasswordSucceed() {
        ToastUtil.showShort(activity, "密码重置成功,请重新登录")
        finish()
    }

    /**
     * 忘记密码失败回调方法
     * @param message String
     */
    override fun onResetPasswordFailure(message: String?) {
        ToastUtil.showShort(activity, "找回密码失败")
    }

    /**
     * 加载状态
     * @param msg String
     */
    override fun onMessage(msg: String) {}

    /**
     * 获取layout id
     * @return Int
     */
    override fun getLayoutId(): Int = R.layout.fragment_set_password

    /**
     * 重新刷新
     */
    override fun swipeRefresh() {}

    /**
     * 返回键监听
     * @return Boolean
     */
    override fun onBackPressed(): Boolean = false
}
