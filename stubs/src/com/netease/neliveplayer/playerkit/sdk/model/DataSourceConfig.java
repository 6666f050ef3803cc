// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.playerkit.sdk.model;

/** Settings of the media source. */
public class DataSourceConfig {
    public CacheConfig cacheConfig;
}
