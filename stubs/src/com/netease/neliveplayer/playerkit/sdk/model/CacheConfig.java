// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.playerkit.sdk.model;

/** Whether played media is kept in a local cache, and where (null: the default place). */
public class CacheConfig {
    public final boolean isCache;
    public final String cachePath;

    public CacheConfig(boolean isCache, String cachePath) {
        this.isCache = isCache;
        this.cachePath = cachePath;
    }
}
