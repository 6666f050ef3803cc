/*
 * preferences() looks the file up again on every call, so no handle is cached and no setup is
 * needed. It returns null while AppApplication.context.getContext() gives null, and both public
 * methods check for that.
 */
package com.ky.minetrainingapp.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ky.minetrainingapp.AppApplication;

/**
 * String settings in one SharedPreferences file, reached through the application's context.
 * Before the application has a context, reads give "" and writes are dropped.
 */
public class SharePerferencesUtils {

    /**
     * All keys share this one private file; renaming it leaves earlier settings unread.
     */
    private static final String FILE_NAME = "mine_training";

    /**
     * Never null: "" when the key is unset.
     */
    public static String getString(String key) {
        SharedPreferences sp = preferences();
        if (sp == null) {
            return "";
        }
        String value = sp.getString(key, "");
        // This keeps the never-null promise even if the store hands back null.
        return value == null ? "" : value;
    }

    /**
     * A null value is stored as "".
     */
    public static void putString(String key, String value) {
        SharedPreferences sp = preferences();
        if (sp != null) {
            // apply writes to disk in the background, but a getString right afterwards already
            // sees the new value.
            sp.edit().putString(key, value == null ? "" : value).apply();
        }
    }

    private static SharedPreferences preferences() {
        Context context = AppApplication.context.getContext();
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }
}
