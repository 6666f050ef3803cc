/*
 * Shows short or long toasts through one guarded helper.
 */
package com.trainingapp.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts that do nothing when the context is null or the message is null or empty.
 */
public class ToastUtil {

    public static void showShort(Context context, String message) {
        show(context, message, Toast.LENGTH_SHORT);
    }

    public static void showLong(Context context, String message) {
        show(context, message, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String message, int duration) {
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }
        // Toast.makeText needs a thread with a Looper, so callers must be on the main thread or on
        // another looper thread.
        Toast.makeText(context, message, duration).show();
    }
}
