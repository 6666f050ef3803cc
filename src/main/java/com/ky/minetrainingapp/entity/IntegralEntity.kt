package com.ky.minetrainingapp.entity

/**
 * @Description: 分类积分实体
 */
class IntegralEntity {
    //积分类型
    var type: String? = ""
    //积分类型名称
    var typeName: String? = ""
    //已获得积分
    var score: Int = 0
    //每日上限
    var upperLimit: String? = ""
}
