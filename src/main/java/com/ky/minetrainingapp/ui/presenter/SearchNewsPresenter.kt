/*
 * Runs a keyword news search through NewsApi, tags each returned entry with a list item type taken
 * from its listTemplate text, and hands the tagged list to the search view. The reply is handled
 * in an RxJava subscription with a success action and an error action. Both actions check
 * getMvpView() first, so nothing is delivered when no view is present.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.iview.ISearchNewsFragment
import rx.functions.Action1

class SearchNewsPresenter : BasePresenter<ISearchNewsFragment>() {
    fun toSearchNews(content: String, index: Int?, length: Int?) {
        // Both paging arguments are nullable Int, and Kotlin's toString() on a null Int? gives the
        // text "null", so that text is what the API receives when either is missing.
        NewsApi.getSearchNewsList(content, index.toString(), length.toString())
                .subscribe(Action1 { newsEntityList ->
                    if (getMvpView() == null) {
                        return@Action1
                    }
                    // Tags are written into the same entity objects that are then passed on, so
                    // the view gets them already typed. For example "photo_big" becomes
                    // ITEM_PHOTO_BIG. An entry whose listTemplate matches none of the nine strings
                    // keeps whatever itemType it already had.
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
                    getMvpView()?.showNewsList(newsEntityList)
                }, Action1<Throwable> {
                    if (getMvpView() == null) {
                        return@Action1
                    }
                })
    }
}
