/*
 * Serves the main news screen with two independent requests: the channel list from NewsApi and the
 * user profile, including grade data, from MineApi. Each result reaches the INewsFragment view
 * only while a view is attached.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.ui.iview.INewsFragment

class NewsPresenter : BasePresenter<INewsFragment>() {

    /**
     * 获取新闻频道列表
     */
    fun getNewsChannel() {
        NewsApi.getCategoryList()
            .subscribe({
                if (mvpView == null)
                    return@subscribe
                mvpView!!.showChannelList(it)
            } , {
                if (mvpView == null)
                    return@subscribe
            })
    }

    /**
     * 获取用户成绩等级信息
     */
    fun getGrade(appToken: String , authToken: String , id: String){
        // Both tokens and the id are forwarded to MineApi unchanged.
        MineApi.requestGetUserProfile(appToken , authToken , id)
            .subscribe({
                if(mvpView != null){
                    mvpView!!.onGetUserProfileSucceed(it)
                }
            },{
                if(mvpView == null){
                    return@subscribe
                }
            })
    }

}
