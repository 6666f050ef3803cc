// Stand-in for the NetEase player SDK (com.netease.neliveplayer.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.sdk.model;

/** What PlayerManager.getSDKInfo reports. */
public final class NESDKInfo {
    public final String version;
    public final String deviceId;

    public NESDKInfo(String version, String deviceId) {
        this.version = version;
        this.deviceId = deviceId;
    }
}
