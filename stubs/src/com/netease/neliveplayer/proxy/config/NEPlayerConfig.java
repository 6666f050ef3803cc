// Stand-in for the NetEase player SDK (com.netease.neliveplayer.proxy.config): a plain stand-in that lets the code run.
package com.netease.neliveplayer.proxy.config;

/** The SDK's private settings; the app passes the defaults. */
public class NEPlayerConfig {
    public NEPlayerConfig() {
    }
}
