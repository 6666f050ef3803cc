/*
 * Holds one news entry for a multi-type list, where itemType picks which of the row kinds defined
 * in the companion is used to lay it out.
 */
package com.ky.minetrainingapp.model

import com.chad.library.adapter.base.entity.MultiItemEntity

class NewsInfo :MultiItemEntity{
    companion object {
        /**
         * Layout keys for MultiItemEntity; values 1 to 9 must stay distinct because the adapter
         * maps each integer to one layout.
         */
        val ITEM_NEWS_IMG_ONE = 1
        val ITEM_NEWS_IMG_TWO = 2
        val ITEM_NEWS_IMG_THREE = 3
        val ITEM_NEWS_TET = 4
        val ITEM_NEWS_VIDEO = 5

        val ITEM_NEWS_NOMAL_ONE = 6
        val ITEM_NEWS_NOMAL_TWO = 7
        val ITEM_NEWS_NOMAL_THREE = 8
        val ITEM_NEWS_NOMAL_FORE = 9
    }

    var photoUrl: String = ""
    var newsId:String = ""
    var newsTitle: String = ""
    var newsContent: String = ""
    var newsType: String = ""
    var releaseTime: String = ""
    var attribution: String = ""
    var isAttention:Boolean = false
    var imgUrls: MutableList<String> = ArrayList()
    var videoUrls: MutableList<String> = ArrayList()

    /**
     * Defaults to ITEM_NEWS_TET, so an entry whose type is never set renders as text.
     */
    override var itemType: Int = ITEM_NEWS_TET
    var commentNum: String = ""    //评论
    var forwardingNum: String = ""
    /**
     * Counts are kept as strings, so they are shown as received without parsing.
     */
    var goodNum: String = ""   //点赞数
}
