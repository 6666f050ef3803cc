/*
 * Fetches the video channel list and a user profile through the API objects, handing each
 * successful result to the attached view if one is still attached.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.MineApi
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.ui.iview.IVideoTeachingFragment

class VideoTeachingPresenter: BasePresenter<IVideoTeachingFragment>() {

    //获取视频频道列表
    fun getVedioChannel(){
        NewsApi.getCategoryList()
            .subscribe({
                mvpView?.showChannelList(it)
            },{
            })
    }


    fun getGrade(appToken:String,authToken:String,id:String){
        // The three arguments pass through unchanged; errors are ignored, so the view gets no call
        // on failure.
        MineApi.requestGetUserProfile(appToken, authToken,id )
            .subscribe({
                mvpView?.onGetUserProfileSucceed(it)
            },{

            })
    }



}
