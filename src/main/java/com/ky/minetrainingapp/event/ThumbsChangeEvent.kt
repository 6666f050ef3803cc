/*
 * Carries a thumbs count change for one position and content id; every field starts null.
 */
package com.ky.minetrainingapp.event

class ThumbsChangeEvent{
    var position: Int? = null
    var contentId: String? = null
    var num :Int? = null
    var isPlus :Boolean? = null
}
