// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.playerkit.sdk.model;

import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig;

/** How often, and after how long, a player retries after an error. */
public class AutoRetryConfig {
    public int count;
    public long delayDefault;
    public NEAutoRetryConfig.OnRetryListener retryListener;
}
