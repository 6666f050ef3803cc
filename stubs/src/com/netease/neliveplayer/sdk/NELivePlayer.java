// Stand-in for the NetEase player SDK (com.netease.neliveplayer.sdk): a plain stand-in that lets the code run, no decoding.
package com.netease.neliveplayer.sdk;

import java.util.Map;

/** The SDK's static entry points and the listener interfaces that SDKOptions carries. */
public final class NELivePlayer {

    private NELivePlayer() {
    }

    /**
     * Whether the player's native libraries are ready when they are loaded on demand. The stand-in
     * has no native libraries, so it is always ready.
     */
    public static boolean isDynamicLoadReady() {
        return true;
    }

    /** Told, once the SDK is initialised, whether H.265 hardware decoding is supported. */
    public interface OnSupportDecodeListener {
        void onSupportDecode(boolean isSupport);
    }

    /** Asked to upload the SDK's statistics; true means the app did it. */
    public interface OnDataUploadListener {
        boolean onDataUpload(String url, String data);

        boolean onDocumentUpload(String url, Map<String, String> params, Map<String, String> filepaths);
    }
}
