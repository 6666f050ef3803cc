/*
 * Requests one page of the ranking within the user's team from MineApi and reports the RulesInfo
 * list, or the error message, to the report view when getMvpView() is not null.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.model.RulesInfo
import com.ky.minetrainingapp.ui.iview.IStudyReportFragment
import rx.functions.Action1

class StudyReportPresenter : BasePresenter<IStudyReportFragment>(){
    /**
     * 获取班组中的排行榜
     */
    fun requestGetOrderInTeam(appToken: String, authToken: String, authUserId: String,
                              pageIndex: String, count: String) {
        // pageIndex and count are passed through as strings without any check.
        MineApi.requestGetOrderInTeam(appToken, authToken, authUserId, pageIndex, count)
                .subscribe(Action1<List<RulesInfo>> { infoList ->
                    if (getMvpView() != null) {
                        getMvpView()?.onGetOrderInTeamSucceed(infoList)
                    }
                }, Action1<Throwable> { throwable ->
                    if (getMvpView() != null) {
                        getMvpView()?.onGetOrderInTeamFailure(throwable.message)
                    }
                })
    }
}
