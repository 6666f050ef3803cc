/*
 * Carries a thumbs response: it extends ABaseEntity and keeps its fields in the nested Thumbs.
 */
package com.ky.minetrainingapp.entity

class ThumbsEntity : ABaseEntity() {
    /**
     * This stays null until it is assigned.
     */
    var data : Thumbs ? = null
    class Thumbs{
        //列表页模板名称（自定义）
        var listTemplate : String? = ""
        //内容页模板名称（自定义）
        var detailTemplate : String? = ""
        //URL,本系统查看视频地址
        var videoUrl : String? = ""
        //点赞/浏览数ID/ 站点id：文章id
        var resource : String? = ""
        //评论api地址
        var commentUrl : String? = ""
        //转发数
        var forwards : String? = ""
        //点赞数
        var thumbs : String? = ""
    }
}
