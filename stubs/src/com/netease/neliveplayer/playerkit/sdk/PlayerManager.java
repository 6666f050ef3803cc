// Stand-in for the NetEase player kit (com.netease.neliveplayer.playerkit.sdk): a plain stand-in that lets the code run, no decoding.
package com.netease.neliveplayer.playerkit.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions;
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions;
import com.netease.neliveplayer.sdk.model.NESDKInfo;

import java.util.UUID;

/** Initialises the player SDK and builds players. */
public final class PlayerManager {

    /** The stand-in's version string, as getSDKInfo reports it. */
    private static final String VERSION = "standin-1.0";

    private static SDKOptions sdkOptions;

    private PlayerManager() {
    }

    /**
     * Keeps the options and, on the main thread, tells their decode listener that H.265 hardware
     * decoding is not supported: the stand-in decodes nothing.
     */
    public static void init(Context context, SDKOptions options) {
        sdkOptions = options;
        if (options != null && options.supportDecodeListener != null) {
            new Handler(Looper.getMainLooper()).post(() -> options.supportDecodeListener.onSupportDecode(false));
        }
    }

    /** The SDK version and this device's id (ANDROID_ID, else an id made once and kept). */
    public static NESDKInfo getSDKInfo(Context context) {
        return new NESDKInfo(VERSION, deviceId(context));
    }

    /** A player of this address; it starts when start() is called. */
    public static VodPlayer buildVodPlayer(Context context, String url, VideoOptions options) {
        // The built player reads only loopCount and bufferSize, so hardware decoding, buffer
        // strategy, accurate seek and cache settings have no effect in this stub, while the real
        // kit applies them.
        return new VodPlayer(url, options != null ? options : new VideoOptions());
    }

    private static String deviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences("neliveplayer_standin", Context.MODE_PRIVATE);
        id = prefs.getString("device_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("device_id", id).apply();
        }
        return id;
    }
}
