/*
 * Supports password recovery in three parts. isMobileNum checks a number's format locally,
 * requesAppToken fetches an app token, and getVerificationCode uses that token to request a code
 * for the mobile number. Errors from both requests go to onGetVerificationCodeFailure.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.ui.iview.IRetrievePasswordFragment
import org.json.JSONObject
import java.util.regex.Matcher
import java.util.regex.Pattern

class RetrievePasswordPresenter:BasePresenter<IRetrievePasswordFragment>() {
    //请求应用令牌
    fun requesAppToken(appKey: String , appSecret: String , deviceType: String ) {
        LoginApi.requesAppToken(appKey , appSecret , deviceType)
            .subscribe({
                if (mvpView != null) {
                    mvpView!!.onAppTokenSucceed(it)
                }
            } , {
                if (mvpView != null) {
                    mvpView!!.onGetVerificationCodeFailure(it.message)
                }
            })
    }

    //获取验证码
    fun getVerificationCode(deviceType: String , appToken: String , mobilePhone: String ) {
        LoginApi.getVerificationCode(deviceType, appToken, mobilePhone )
            .subscribe({
                // The response is parsed as a JSON object string, and optString returns an empty
                // string when the verificationCode key is missing.
                val verificationCode = JSONObject(it).optString("verificationCode")
                if (mvpView!=null){
                    mvpView!!.onGetVerificationCodeSucceed(verificationCode)

                }
            } , {
                if (mvpView != null) {
                    mvpView!!.onGetVerificationCodeFailure(it.message)
                }
            })

    }


    //判断是否为手机号
    fun isMobileNum(mobiles: String): Boolean {
        // Requires exactly 11 digits: a 1, then 3 to 9, a third digit that may be anything except
        // 4 when the prefix is 15, and then 8 more digits. For example, 13812345678 matches but
        // 15412345678 does not.
        val regex = "^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$"
        val p: Pattern = Pattern.compile(regex)
        val m: Matcher = p.matcher(mobiles)
        return m.matches()
    }
}
