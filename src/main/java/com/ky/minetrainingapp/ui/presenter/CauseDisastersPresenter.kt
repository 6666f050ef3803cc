/*
 * Fetches one page of news for a user and channel, tags each item with a list layout type, and
 * hands the list to the view. The four paging and identity parameters are passed to NewsApi as
 * strings, unchanged. Failures are swallowed, so the view receives nothing when the request fails.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.iview.ICauseDisastersFragment

/**
 * 事故灾害
 */
class CauseDisastersPresenter : BasePresenter<ICauseDisastersFragment>() {


    /**
     * presneter中调用网络请求接口
     * userId 用户id channelId频道id startIndex起始数值 length请求长度
     */
    fun getNewsList(userId:String,channelId:String,startIndex:String,length:String){
        NewsApi.getNewsList(userId,channelId,startIndex,length).subscribe({
            newsList -> run {
            // When no view is attached, the list is neither tagged nor shown.
            if (mvpView != null) {
                // Each listTemplate is compared case-sensitively (ignoreCase = false) against nine
                // known names. For example, "photo_big" becomes ITEM_PHOTO_BIG, while "Photo_Big"
                // or an unknown name matches no branch and leaves itemType as it already was.
                newsList.forEach {
                    if (it.listTemplate.equals("news_simple", false)) {
                        it.itemType = NewsEntity.ITEM_NEWS_SIMPLE
                    } else if (it.listTemplate.equals("news_standard", false)) {
                        it.itemType = NewsEntity.ITEM_NEWS_STANDARD
                    } else if (it.listTemplate.equals("news_bigPhoto", false)) {
                        it.itemType = NewsEntity.ITEM_NEWS_BIG_PHOTO
                    } else if (it.listTemplate.equals("news_multiPhotos", false)) {
                        it.itemType = NewsEntity.ITEM_NEWS_MULTIPHOTO
                    } else if (it.listTemplate.equals("photo_flash", false)) {
                        it.itemType = NewsEntity.ITEM_PHOTO_FLASH
                    } else if (it.listTemplate.equals("photo_multi", false)) {
                        it.itemType = NewsEntity.ITEM_PHOTO_MULTI
                    } else if (it.listTemplate.equals("photo_big", false)) {
                        it.itemType = NewsEntity.ITEM_PHOTO_BIG
                    } else if (it.listTemplate.equals("video_JitPlay", false)) {
                        it.itemType = NewsEntity.ITEM_VEDIO_JITPLAY
                    } else if (it.listTemplate.equals("video_Play_later", false)) {
                        it.itemType = NewsEntity.ITEM_PLAY_LATER
                    }
                }
                // Tagging changes the entities in place, so the view gets the same list object
                // with itemType already set.
                mvpView?.showNewsList(newsList)
            }
        }},{
            // 请求失败时不做处理
            mvpView
        })
    }
}
