package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.iview.IStudyDynamicFragment
import rx.functions.Action1

class StudyDynamicPresenter : BasePresenter<IStudyDynamicFragment>(){
    fun getVedioList(userId:String,channelId: String,startIndex:String,length:String) {
        // userId, channelId, startIndex and length go to NewsApi unchanged, already as strings.
        NewsApi.getNewsList(userId,channelId, startIndex, length)
                .subscribe(Action1 { newsEntityList ->
                    if (getMvpView() == null) {
                        return@Action1
                    }
                    // Item types come from an exact, case-sensitive match on each entry's list
                    // template. Unmatched templates leave the item type as it was.
                    for (newsEntity in newsEntityList) {
                        if (newsEntity.getListTemplate() == "news_simple") {
                            newsEntity.setItemType(NewsEntity.ITEM_NEWS_SIMPLE)
                        } else if (newsEntity.getListTemplate() == "news_standard") {
                            newsEntity.setItemType(NewsEntity.ITEM_NEWS_STANDARD)
                        } else if (newsEntity.getListTemplate() == "news_bigPhoto") {
                            newsEntity.setItemType(NewsEntity.ITEM_NEWS_BIG_PHOTO)
                        } else if (newsEntity.getListTemplate() == "news_multiPhotos") {
                            newsEntity.setItemType(NewsEntity.ITEM_NEWS_MULTIPHOTO)
                        } else if (newsEntity.getListTemplate() == "photo_flash") {
                            newsEntity.setItemType(NewsEntity.ITEM_PHOTO_FLASH)
                        } else if (newsEntity.getListTemplate() == "photo_multi") {
                            newsEntity.setItemType(NewsEntity.ITEM_PHOTO_MULTI)
                        } else if (newsEntity.getListTemplate() == "photo_big") {
                            newsEntity.setItemType(NewsEntity.ITEM_PHOTO_BIG)
                        } else if (newsEntity.getListTemplate() == "video_JitPlay") {
                            newsEntity.setItemType(NewsEntity.ITEM_VEDIO_JITPLAY)
                        } else if (newsEntity.getListTemplate() == "video_Play_later") {
                            newsEntity.setItemType(NewsEntity.ITEM_PLAY_LATER)
                        }
                    }
                    // The tagged entries are the same objects that were received, not copies.
                    getMvpView()?.showNewsList(newsEntityList as MutableList<NewsEntity>)
                }, Action1<Throwable> {
                    if (getMvpView() == null) {
                        return@Action1
                    }
                })
    }
}
