// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk): a plain stand-in that lets the code run.
package com.netease.neliveplayer.playerkit.sdk;

/** Events of a VodPlayer, delivered on the main thread. Every method does nothing by default. */
public interface VodPlayerObserver {

    /** About once a second while playing; times in milliseconds, percent of the duration 0..100. */
    default void onCurrentPlayProgress(long currentPosition, long duration, float percent, long cachedPosition) {
    }

    default void onSeekCompleted() {
    }

    default void onError(int what, int why) {
    }

    default void onFirstVideoRendered() {
    }

    default void onBufferingStart() {
    }

    default void onBufferingEnd() {
    }

    default void onBuffering(int percent) {
    }
}
