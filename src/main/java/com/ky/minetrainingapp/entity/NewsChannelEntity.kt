/*
 * Holds an id and a name as non-null strings that default to empty.
 */
package com.ky.minetrainingapp.entity

/**
 * @Description: 新闻频道实体
 */
class NewsChannelEntity {
    var id: String = ""
    var name: String = ""
}
