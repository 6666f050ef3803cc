/*
 * Fetches the user's score statistics and dated score records through MineApi, and reports each
 * outcome to the attached IIntegralDetailsFragment view. Each method subscribes once to its
 * request. It then passes the response to a Succeed callback, or the error's message to a Failure
 * callback.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.ui.iview.IIntegralDetailsFragment

/**
 *
 * desc:    我的积分明细Presenter
 *
 */
class IntegralDetailsPresenter : BasePresenter<IIntegralDetailsFragment>() {

    /**
     * 获取用户积分统计
     */
    fun getPersonalScoreStatistics(appToken: String, authUserId: String, queryDays: String) {
        // The arguments go to MineApi unchanged. Nothing is checked here, so empty strings reach
        // the request as they are.
        MineApi.getPersonalScoreStatistics(appToken, authUserId, queryDays)
                .subscribe({
                    mvpView?.onGetPersonalScoreStatisticsSucceed(it)
                }, {
                    // Throwable.message can be null, so the view must cope with a missing message.
                    mvpView?.onGetPersonalScoreStatisticsFailure(it.message)
                })
    }

    /**
     * 获取学习积分
     */
    fun getPersonalScore(appToken: String, authUserId: String, authToken: String, queryDate: String) {
        MineApi.getPersonalScore(appToken, authUserId, authToken, queryDate)
                .subscribe({
                    mvpView?.onGetPersonalScoreSucceed(it)
                }, {
                    mvpView?.onGetPersonalScoreFailure(it.message)
                })
    }
}
