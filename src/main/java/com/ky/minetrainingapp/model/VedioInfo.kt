/*
 * Holds one video feed entry: the poster's avatar, title, like and comment counts kept as strings,
 * and the video URL. Each defaults to empty.
 */
package com.ky.minetrainingapp.model

class VedioInfo {

    /**
     * 发布视频的人的头像
     */
    var imgUrl: String = ""

    /**
     * 视频名称
     */
    var content: String = ""

    /**
     * 点赞数
     */
    var zanNum: String = ""

    /**
     * 评论数
     */
    var pinNun: String = ""

    /**
     * 视频url
     */
    var vedioUrl: String = ""
}
