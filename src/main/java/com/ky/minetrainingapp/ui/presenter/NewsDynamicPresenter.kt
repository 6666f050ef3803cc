/*
 * Loads one page of a channel's news feed, with startIndex and length passed straight to NewsApi.
 * Before the list reaches the INewsDynamicFragment view, each item's listTemplate string is mapped
 * to an itemType constant from NewsEntity.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.iview.INewsDynamicFragment

class NewsDynamicPresenter:BasePresenter<INewsDynamicFragment>() {
    /**
     * 获取新闻列表
     */
    fun getNewsList(userId: String , channelId: String , startIndex: String , length: String) {
        NewsApi.getNewsList(userId , channelId , startIndex , length)
            .subscribe({
                if (mvpView == null)
                    return@subscribe

                // itemType is set in place on each entity using exact, case-sensitive matches. A
                // template that matches none of the strings below keeps whatever itemType it
                // already had. For example, an item whose listTemplate is "photo_big" gets
                // ITEM_PHOTO_BIG, while "Photo_Big" stays unchanged.
                it.forEach {
                    if (it.listTemplate.equals("news_simple"))
                        it.itemType = NewsEntity.ITEM_NEWS_SIMPLE
                    else if (it.listTemplate.equals("news_standard"))
                        it.itemType = NewsEntity.ITEM_NEWS_STANDARD
                    else if (it.listTemplate.equals("news_bigPhoto"))
                        it.itemType = NewsEntity.ITEM_NEWS_BIG_PHOTO
                    else if (it.listTemplate.equals("news_multiPhotos"))
                        it.itemType = NewsEntity.ITEM_NEWS_MULTIPHOTO
                    else if (it.listTemplate.equals("photo_flash"))
                        it.itemType = NewsEntity.ITEM_PHOTO_FLASH
                    else if (it.listTemplate.equals("photo_multi"))
                        it.itemType = NewsEntity.ITEM_PHOTO_MULTI
                    else if (it.listTemplate.equals("photo_big"))
                        it.itemType = NewsEntity.ITEM_PHOTO_BIG
                    else if (it.listTemplate.equals("video_JitPlay"))
                        it.itemType = NewsEntity.ITEM_VEDIO_JITPLAY
                    else if (it.listTemplate.equals("video_Play_later"))
                        it.itemType = NewsEntity.ITEM_PLAY_LATER
                }

                // The list goes to the view only after every item has been tagged, and it is the
                // same list object the request returned.
                mvpView!!.showNewsList(it)
            } , {
                if (mvpView == null)
                    return@subscribe
            })
    }
}
