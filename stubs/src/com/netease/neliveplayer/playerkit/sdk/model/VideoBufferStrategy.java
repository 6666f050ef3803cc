// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.playerkit.sdk.model;

/** How the player buffers; the app uses only ANTI_JITTER. */
public enum VideoBufferStrategy {
    ANTI_JITTER
}
