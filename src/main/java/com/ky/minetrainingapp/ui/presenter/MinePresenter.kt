/*
 * Loads the current user's profile through MineApi, using the app token, auth token and user id.
 * It then delivers the profile, or the error message, to the IMineFragment view.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.ui.iview.IMineFragment

/**
 *
 * desc:    我的模块
 *
 */
class MinePresenter : BasePresenter<IMineFragment>() {

    /**
     * 获取用户资料
     */
    fun requestGetUserProfile(appToken: String, authToken: String, authUserId: String) {
        MineApi.requestGetUserProfile(appToken, authToken, authUserId)
                .subscribe({
                    mvpView?.onGetUserProfileSucceed(it)
                }, {
                    mvpView?.onGetUserProfileFailure(it.message)
                })
    }
}
