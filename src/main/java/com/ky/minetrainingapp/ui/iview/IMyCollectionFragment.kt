package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.CollectionInfo

/**
 * 我的收藏
 */
interface IMyCollectionFragment {

    /**
     * 获取用户收藏的新闻
     */
    fun onGetCollectNewsSucceed(infos: MutableList<CollectionInfo>)

    /**
     * 获取用户收藏的新闻失败
     */
    fun onGetCollectNewsFailure(error: String?)
}
