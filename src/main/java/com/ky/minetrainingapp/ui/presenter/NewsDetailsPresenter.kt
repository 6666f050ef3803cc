/*
 * Backs the news detail screen: each method sends one NewsApi request, subscribes to it and passes
 * the result to the INewsDetailsFragment view through mvpView. The methods keep no state of their
 * own beyond the view held by the base presenter, so they can be called in any order.
 */
package com.ky.minetrainingapp.ui.presenter

import androidx.fragment.app.Fragment
import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.ui.iview.INewsDetailsFragment
import com.trainingapp.utils.ToastUtil

class NewsDetailsPresenter:BasePresenter<INewsDetailsFragment>() {

    //获取新闻推荐列表
    fun getNewsRecommendList(contentId: String?){
        NewsApi.getNewsRecommendList(contentId)
            .subscribe({
                mvpView?.showNewsRecommendList(it)
            },{
                if(mvpView == null)return@subscribe
            })
    }

    //获取用户评论列表
    fun getUserCommList(userId: String?,replyId: String,replyUserId: String,pageIndex: String,
                        count: String,contentId: String){
        NewsApi.getNewsComms(userId,replyId,replyUserId,pageIndex,count,contentId)
            .subscribe({
                mvpView?.showCommsList(it)
            },{
                if(mvpView == null)return@subscribe
            })
    }

    //给新闻点赞
    fun dianZanNews(contentId: String){
        // The logged-in user is read from AppConfig, and a user must be present because its id is
        // unwrapped with !! on the next line.
        val userInfo = AppConfig.userInfo
        NewsApi.newsThumbsOpt(userInfo!!.id,contentId)
            .subscribe({
                mvpView!!.dianZanSuccess(it!!.message)
            },{
                // The toast needs a context, which is taken from the view's activity when the view
                // is a Fragment; any other view passes null.
                ToastUtil.showShort((mvpView as? Fragment)?.activity,"点赞失败！")
            })
    }

    //上传阅读新闻时间
    fun uploadLookTime(userId: String?,readBeginTime: Long?,readEndTime: Long,type: String,currDuration: String){
        // Both timestamps are sent as strings, and a null readBeginTime becomes the text "null"
        // because Kotlin's toString on a nullable value produces it.
        NewsApi.uploadNewsLookTimes(userId,readBeginTime.toString(),readEndTime.toString(),type,currDuration)!!
            .subscribe({

            },{
            })
    }

    //收藏新闻
    fun shouCang(contentId: String?){
        NewsApi.newsShoucangOpt(contentId)!!
            .subscribe({
                mvpView!!.soucangSuccess(it!!.message)
            },{
                // A failure reuses the success callback with a fixed message, so the view shows
                // either outcome through soucangSuccess.
                mvpView!!.soucangSuccess("收藏失败！")
            })
    }

    //上传新闻浏览记录
    fun uploadBrowserNews(newsId : String){
        NewsApi.uploadBrowserNews(newsId)!!
            .subscribe({
                mvpView!!.uploadBrowserNewsSuccess(it)
            },{

            })
    }

}
