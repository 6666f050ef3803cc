/*
 * Photo entry; sum and num start at "1", Java uses setIsLocal.
 */
package com.ky.minetrainingapp.model

class PhotoInfo {
    lateinit var imgName: String
    lateinit var imgUrl: String
    lateinit var txtContent: String
    @set:JvmName("setIsLocal")
    var isLocal: Boolean = false
    var sum: String = "1"
    var num: String = "1"
}
