/*
 * Shows NewsInfo items through BaseMultiItemQuickAdapter, which picks a row layout from each
 * item's type. Types are mapped to layouts only when initItemTypes() is called; the constructor
 * does not call it.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.config.ImgConfig
import com.ky.minetrainingapp.model.NewsInfo
import com.nostra13.universalimageloader.core.DisplayImageOptions

class AttentionAdapter(data: MutableList<NewsInfo>) :
        BaseMultiItemQuickAdapter<NewsInfo, BaseViewHolder>(data) {

    private val options: DisplayImageOptions = ImgConfig.getLoaderOption()


    // 初始化itemType
    fun initItemTypes() {
        // The five mappings cover one, two and three image layouts, plus text-only and video. Call
        // this before rows are bound, because the base class inflates each row from the layout
        // registered for that item's type.
        this.addItemType(NewsInfo.ITEM_NEWS_IMG_ONE, R.layout.item_news_img_one)
        this.addItemType(NewsInfo.ITEM_NEWS_IMG_TWO, R.layout.item_news_img_two)
        this.addItemType(NewsInfo.ITEM_NEWS_IMG_THREE, R.layout.item_news_img_three)
        this.addItemType(NewsInfo.ITEM_NEWS_TET, R.layout.item_news_txt)
        this.addItemType(NewsInfo.ITEM_NEWS_VIDEO, R.layout.item_news_video)
    }


    override fun convert(helper: BaseViewHolder?, item: NewsInfo?) {


    }

}
