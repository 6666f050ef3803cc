// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.playerkit.sdk.model;

/** How the picture fits its render view. */
public enum VideoScaleMode {
    NONE,
    FIT,
    FULL
}
