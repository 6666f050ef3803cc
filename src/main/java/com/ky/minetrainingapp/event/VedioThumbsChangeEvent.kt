/*
 * Like ThumbsChangeEvent plus a nullable collect flag; all fields start null.
 */
package com.ky.minetrainingapp.event

class VedioThumbsChangeEvent{
    var position: Int? = null
    var contentId: String? = null
    var num :Int? = null
    var isPlus :Boolean? = null
    var isCollect :Boolean? = null
}
