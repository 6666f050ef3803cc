// Stand-in for the NetEase player SDK (com.netease.neliveplayer.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.sdk.model;

/** Whether the player's native libraries are loaded on demand rather than shipped with the app. */
public class NEDynamicLoadingConfig {
    public boolean isDynamicLoading;
}
