/*
 * Holds one news or content record as mutable, nullable properties that each start with a default,
 * so a missing value reads as its default instead of null. It implements MultiItemEntity, whose
 * itemType field picks which layout a list row uses. The companion object lists the allowed type
 * codes.
 */
package com.ky.minetrainingapp.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

class NewsEntity : MultiItemEntity {
    var id: String? = ""
    var title: String? = ""
    var userId: String? = ""
    var checkUserId: String? = ""
    var categoryId: String? = ""
    var modelId: String? = ""
    var parentId: String? = ""
    var quoteContentId: String? = ""
    var copied: Boolean? = false
    var author: String? = ""
    var editor: String? = ""
    var onlyUrl: Boolean? = false
    var hasImages: Boolean? = false
    var hasFiles: Boolean? = false
    var hasStatic: Boolean? = true
    var url: String? = ""
    var description: String? = ""
    var tagIds: String? = ""
    var dictionaryValues: String? = ""
    var cover: String? = ""
    var childs: String? = ""
    var scores: String? = ""
    /**
     * Only comments and thumbs default to "0". The other counts, such as clicks and forwards,
     * default to an empty string, so any number parsing must handle "".
     */
    var comments: String? = "0"
    var clicks: String? = ""
    var publishDate: String? = ""
    var expiryDate: String? = ""
    var checkDate: String? = ""
    var updateDate: String? = ""
    var createDate: String? = ""
    var sort: String? = ""
    var status: String? = ""
    var resource: String? = ""
    var videoUrl: String? = ""
    var commentUrl: String? = ""
    var forwards: String? = ""
    var thumbs: String? = "0"
    var contentId: String? = ""
    var relatedContentId: String? = ""
    var listTemplate: String? = ""
    var detailTemplate: String? = ""
    var whetherOrNotThumb: Boolean? = false
    var whetherOrNotCollect: Boolean? = false
    /**
     * This defaults to null rather than an empty list, so check it for null before reading it.
     */
    var imageUrls:List<String>? = null
    /**
     * This defaults to ITEM_NEWS_SIMPLE (1). Set it to one of the companion codes before the
     * record reaches a multi-type list, because it decides the row layout.
     */
    override var itemType: Int = ITEM_NEWS_SIMPLE


    companion object {
        val ITEM_NEWS_SIMPLE = 1
        //新闻大图
        val ITEM_NEWS_BIG_PHOTO = 2
        /**
         * This code is 9, not 4, because 3 to 8 are already taken, so every code stays distinct.
         */
        val ITEM_NEWS_STANDARD = 9
        //新闻组图
        val ITEM_NEWS_MULTIPHOTO = 3
        //图集列表-简洁
        val ITEM_PHOTO_FLASH = 4
        //图集列表-美图
        val ITEM_PHOTO_MULTI = 5
        //图集列表大图
        val ITEM_PHOTO_BIG = 6
        //视频列表-简洁
        val ITEM_VEDIO_JITPLAY = 7
        //以后再看视频
        val ITEM_PLAY_LATER = 8
    }

}
