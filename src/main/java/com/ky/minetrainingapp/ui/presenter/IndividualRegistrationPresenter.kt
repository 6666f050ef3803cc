/*
 * Handles individual registration. It obtains an app token, requests an SMS verification code,
 * validates the username with the server and checks phone numbers locally. Each network call
 * reports back to the attached view; a successful registration check hands deviceType, appToken
 * and username back to the view for the next step.
 */
package com.ky.minetrainingapp.ui.presenter

import android.annotation.SuppressLint
import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.ui.iview.IIndividualRegistrationFragment
import org.json.JSONObject
import java.util.regex.Pattern

/**
 * 个人注册
 */
class IndividualRegistrationPresenter : BasePresenter<IIndividualRegistrationFragment>() {


    /**
     * 获取appToken
     */
    fun requesAppToken( appKey: String, appSecret: String,deviceType:String) {
        LoginApi.requesAppToken(appKey, appSecret,deviceType).subscribe({
            appToken ->
            run {
                mvpView?.onAppTokenSucceed(appToken)
            }

        }, {
            it: Throwable ->
            run {
                mvpView?.onGetVerificationCodeFailure(it.message)
            }

        })
    }

    /**
     * 获取验证码
     * mobilePhone 手机号
     */
    @SuppressLint("CheckResult")
    fun getVerificationCode(deviceType:String,appToken:String,mobilePhone:String){
        LoginApi.getVerificationCode(deviceType,appToken,mobilePhone).subscribe({
            result -> run {
            // The response is parsed as a JSON object, and optString yields an empty string when
            // the verificationCode key is absent.
            val jsonData = JSONObject(result)
            val verificationCode = jsonData.optString("verificationCode")
            mvpView?.onGetVerificationCodeSucceed(verificationCode)
        }},{
            e ->
            run {
                mvpView?.onGetVerificationCodeFailure(e.message)
            }
        })
    }

    /**
     * 用户注册接口
     */
    fun requestValidateRegisterUser(deviceType:String,appToken:String,username:String){
        LoginApi.requestValidateRegisterUser(username).subscribe({
            it ->
            run {
                // The server's reply is not inspected, so any successful emission counts as
                // success.
                mvpView?.onUserRegisterSucceed(deviceType
                        ,appToken,username )
            }

        },{
            it ->
            run {
                mvpView?.onUserRegisterFailure(it.message)

            }
        })
    }

    /**
     * 判断手机号是否有效
     */
    fun isMobileNum(mobiles: String): Boolean {
        // Accepts exactly eleven digits that start with 1 followed by a digit from 3 to 9; after
        // 15, the third digit may be anything but 4. For example, 13812345678 matches, while
        // 15412345678 and 1381234567 do not.
        val telRegex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$"

        val p = Pattern.compile(telRegex)
        val m = p.matcher(mobiles)
        return m.matches()
    }

}
