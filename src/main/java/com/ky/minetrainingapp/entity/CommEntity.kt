package com.ky.minetrainingapp.entity

/**
 * @Description: 评论实体
 */
class CommEntity {
    //评论id
    var id: String? = ""
    //评论人昵称
    var nickname: String? = ""
    //评论内容
    var text: String? = ""
    //评论时间
    var createDate: String? = ""
    //回复数
    var childrenNum: String? = "0"
    //点赞数
    var thumbsNum: String? = "0"
    //回复列表
    var children: List<CommEntity>? = null
    //头像
    var avatar: String? = ""
}
