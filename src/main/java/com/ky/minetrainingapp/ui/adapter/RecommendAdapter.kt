/*
 * Multi-type news list adapter. Each NewsInfo's item type selects one of five row layouts, and the
 * image loader's display options are fetched once at construction.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.config.ImgConfig
import com.ky.minetrainingapp.model.NewsInfo
import com.nostra13.universalimageloader.core.DisplayImageOptions

class RecommendAdapter (data: List<NewsInfo?>) : BaseMultiItemQuickAdapter<NewsInfo, BaseViewHolder?>(data) {

    private var options: DisplayImageOptions

    init {
        options = ImgConfig.getLoaderOption()
    }


    /**
     * The adapter knows these type-to-layout pairs only after this runs, so call it before any
     * rows are created.
     */
    fun initItemTypes() {
        addItemType(NewsInfo.ITEM_NEWS_IMG_ONE, R.layout.item_news_img_one)
        addItemType(NewsInfo.ITEM_NEWS_IMG_TWO, R.layout.item_news_img_two)
        addItemType(NewsInfo.ITEM_NEWS_IMG_THREE, R.layout.item_news_img_three)
        addItemType(NewsInfo.ITEM_NEWS_TET, R.layout.item_news_txt)
        addItemType(NewsInfo.ITEM_NEWS_VIDEO, R.layout.item_news_video)
    }

    override fun convert(helper: BaseViewHolder?, item: NewsInfo?) {
    }



}
