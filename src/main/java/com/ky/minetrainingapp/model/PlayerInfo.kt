package com.ky.minetrainingapp.model

import android.widget.ImageView
import android.widget.LinearLayout
import com.netease.neliveplayer.playerkit.sdk.VodPlayer
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver
import com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView

/**
 * Groups a VodPlayer with its observer, source URL, texture view, buffering layout and cover
 * image, plus a position and pause flag, for one playback slot.
 */
class PlayerInfo {

    /**
     * Every view and player reference starts null and must be assigned before use.
     */
    var vodPlayer : VodPlayer?= null
    var playerObserver: VodPlayerObserver?=null
    var playURL: String? = null
    var advanceSingleTextureView: AdvanceTextureView? = null
    var bufferLayout: LinearLayout? = null
    var coverImage: ImageView? = null
    var position = 0
    var isPaused = false


}
