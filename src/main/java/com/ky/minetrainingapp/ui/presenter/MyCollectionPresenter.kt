/*
 * Requests pages of collected news and of browsed news from NewsApi. It delivers each page, or the
 * error message, to the IMyCollectionFragment view.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.ui.iview.IMyCollectionFragment

/**
 *
 * desc:    我的收藏P
 *
 */
class MyCollectionPresenter : BasePresenter<IMyCollectionFragment>() {

    /**
     * 获取收藏新闻
     */
    fun requestGetCollectNews(pageIndex: String, pageSize: String) {
        // If getCollectNews returns null, !! throws NullPointerException to the caller before
        // subscribing. In that case onGetCollectNewsFailure is not called.
        NewsApi.getCollectNews(pageIndex, pageSize)!!
                .subscribe({
                    mvpView?.onGetCollectNewsSucceed(it)
                }, {
                    mvpView?.onGetCollectNewsFailure(it.message)
                })
    }

    /**
     * 获取浏览新闻
     */
    fun requestGetBrowserNews(pageIndex: String, pageSize: String) {
        // pageIndex and pageSize travel as strings, so any number formatting is the caller's job.
        NewsApi.getBrowserNews(pageIndex, pageSize)!!
                .subscribe({
                    mvpView?.onGetCollectNewsSucceed(it)
                }, {
                    mvpView?.onGetCollectNewsFailure(it.message)
                })
    }
}
