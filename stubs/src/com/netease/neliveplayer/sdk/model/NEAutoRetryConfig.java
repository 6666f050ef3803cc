// Stand-in for the NetEase player SDK (com.netease.neliveplayer.sdk.model): a plain stand-in that lets the code run.
package com.netease.neliveplayer.sdk.model;

/** Holder of the retry listener type that AutoRetryConfig carries. */
public final class NEAutoRetryConfig {

    private NEAutoRetryConfig() {
    }

    /** Told before each automatic retry after a playback error. */
    public interface OnRetryListener {
        void onRetry(int errorType, int extInfo);
    }
}
