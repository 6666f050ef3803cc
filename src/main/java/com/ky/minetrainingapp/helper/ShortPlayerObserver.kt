/*
 * Covers the progress, seek, error, first-frame and buffering callbacks, so a subclass overrides
 * only the events it reacts to.
 */
package com.ky.minetrainingapp.helper

import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver

/**
 * The base of the short-video page's player observers: every callback does nothing until a
 * subclass overrides it.
 */
open class ShortPlayerObserver : VodPlayerObserver {

    override fun onCurrentPlayProgress(currentPosition: Long, duration: Long, percent: Float, cachedPosition: Long) {
    }

    override fun onSeekCompleted() {
    }

    /**
     * The two error codes come straight from the player and are not read here.
     */
    override fun onError(what: Int, why: Int) {
    }

    override fun onFirstVideoRendered() {
    }

    override fun onBufferingStart() {
    }

    override fun onBufferingEnd() {
    }

    override fun onBuffering(percent: Int) {
    }
}
