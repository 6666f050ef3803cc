/*
 * Loads one page of news for a user and channel, tags each entry with a list item type taken from
 * its listTemplate text, and hands the list to the study-news view. Paging arguments arrive
 * already as strings and are passed straight to NewsApi. The success and error actions both check
 * getMvpView() first, so nothing reaches a missing view, and the error action does nothing
 * further.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.iview.IStudyDynamicFragment
import rx.functions.Action1

class StudyDynamicPresenter : BasePresenter<IStudyDynamicFragment>(){
    fun getNewsList(userId:String,channelId: String,startIndex:String,length:String) {
        NewsApi.getNewsList(userId,channelId, startIndex, length)
                .subscribe(Action1 { newsEntityList ->
                    if (getMvpView() == null) {
                        return@Action1
                    }
                    // Each entity is tagged in place before the list is handed on. For example
                    // "video_Play_later" yields ITEM_PLAY_LATER. A string that differs in case,
                    // such as "news_Simple", leaves itemType unchanged, because == compares exact
                    // text.
                    for (newsEntity in newsEntityList) {
                        if (newsEntity.listTemplate == "news_simple") {
                            newsEntity.itemType = NewsEntity.ITEM_NEWS_SIMPLE
                        } else if (newsEntity.listTemplate == "news_standard") {
                            newsEntity.itemType = NewsEntity.ITEM_NEWS_STANDARD
                        } else if (newsEntity.listTemplate == "news_bigPhoto") {
                            newsEntity.itemType = NewsEntity.ITEM_NEWS_BIG_PHOTO
                        } else if (newsEntity.listTemplate == "news_multiPhotos") {
                            newsEntity.itemType = NewsEntity.ITEM_NEWS_MULTIPHOTO
                        } else if (newsEntity.listTemplate == "photo_flash") {
                            newsEntity.itemType = NewsEntity.ITEM_PHOTO_FLASH
                        } else if (newsEntity.listTemplate == "photo_multi") {
                            newsEntity.itemType = NewsEntity.ITEM_PHOTO_MULTI
                        } else if (newsEntity.listTemplate == "photo_big") {
                            newsEntity.itemType = NewsEntity.ITEM_PHOTO_BIG
                        } else if (newsEntity.listTemplate == "video_JitPlay") {
                            newsEntity.itemType = NewsEntity.ITEM_VEDIO_JITPLAY
                        } else if (newsEntity.listTemplate == "video_Play_later") {
                            newsEntity.itemType = NewsEntity.ITEM_PLAY_LATER
                        }
                    }
                    // The whole list is passed on, including entries whose template matched
                    // nothing.
                    getMvpView()?.showNewsList(newsEntityList)
                }, Action1<Throwable> {
                    if (getMvpView() == null) {
                        return@Action1
                    }
                })
    }
}
