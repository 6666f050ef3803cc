/*
 * Drives the password-reset screen's network calls: fetching an app token, looking up the server
 * address for a user, and submitting a new password. Each method starts a LoginApi request and
 * routes its outcome to a matching succeed or failure callback on the view. On failure, only the
 * exception message is passed on. No state is kept between calls, so any ordering is left to the
 * view, such as getting an app token before the reset call that takes one.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.ServerInfo
import com.ky.minetrainingapp.ui.iview.ISetPasswordFragment
import rx.functions.Action1

class SetPasswordPresenter : BasePresenter<ISetPasswordFragment>(){
    fun requesAppToken(appKey: String, appSecret: String, deviceType: String) {
        LoginApi.requesAppToken(appKey, appSecret, deviceType)
                .subscribe(Action1<AppToken> { appToken ->
                    if (getMvpView() != null) {
                        getMvpView()?.onAppTokenSucceed(appToken)
                    }
                }, Action1<Throwable> { throwable ->
                    if (getMvpView() != null) {
                        // throwable.message may be null, and the view receives it as it is.
                        getMvpView()?.onAppTokenFailure(throwable.message)
                    }
                })
    }
    // 请求应用端IP与端口号
    fun requesServerIpUrl(username: String, password: String) {
        LoginApi.requesServerIpUrl(username, password)
                .subscribe(Action1<ServerInfo> { s ->
                    if (getMvpView() != null) {
                        getMvpView()?.onServerIpUrlSucceed(s)
                    }
                }, Action1<Throwable> { throwable ->
                    if (getMvpView() != null) {
                        getMvpView()?.onServerIpUrlFailure(throwable.message)
                    }
                })
    }
    /**
     * 重置密码
     */
    fun requestResetPassword(mobilePhone: String, verificationCode: String, newPassword: String, appToken: String) {
        // The reply string is ignored, and success is signalled only by a callback with no
        // argument.
        LoginApi.requestResetPassword(mobilePhone, verificationCode, newPassword, appToken)
                .subscribe(Action1<String> { s ->
                    if (getMvpView() != null) {
                        getMvpView()?.onResetPasswordSucceed()
                    }
                }, Action1<Throwable> { throwable ->
                    if (getMvpView() != null) {
                        getMvpView()?.onResetPasswordFailure(throwable.message)
                    }
                })
    }
}
