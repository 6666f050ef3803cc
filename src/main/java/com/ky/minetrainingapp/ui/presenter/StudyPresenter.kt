/*
 * Backs the study screen with two unrelated loads: the category list used as video channels, from
 * NewsApi, and the user profile, from MineApi. Results reach the view only when getMvpView()
 * returns one. Both error actions return without notifying the view.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.CategoryEntity
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.ui.iview.IStudyFragment
import rx.functions.Action1

class StudyPresenter : BasePresenter<IStudyFragment>(){
    fun getVedioChannel() {
        NewsApi.getCategoryList()
                .subscribe(Action1<List<CategoryEntity>> { categoryList ->
                    if (getMvpView() == null) {
                        return@Action1
                    }
                    // The category list is passed on unchanged, with no tagging or filtering.
                    getMvpView()?.showChannelList(categoryList)
                }, Action1<Throwable> {
                    if (getMvpView() == null) {
                        return@Action1
                    }
                })
    }
    //获取用户资料
    fun getGrade(appToken: String, authToken: String, id: String) {
        // Sends the three identifiers as given to requestGetUserProfile and passes the whole
        // ProfileInfo to onGetUserProfileSucceed.
        MineApi.requestGetUserProfile(appToken, authToken, id)
                .subscribe(Action1<ProfileInfo> { info ->
                    if (getMvpView() == null) {
                        return@Action1
                    }
                    getMvpView()?.onGetUserProfileSucceed(info)
                }, Action1<Throwable> {
                    if (getMvpView() == null) {
                        return@Action1
                    }
                })
    }
}
