/*
 * Reads the display metrics for layout code through one static method and keeps no state.
 */
package com.ky.minetrainingapp.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class ScreenUtil {
    /**
     * A copy of the display metrics (widthPixels, heightPixels, density). A null context uses the
     * system's.
     */
    public static DisplayMetrics getScreenSize(Context context) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        DisplayMetrics dm = new DisplayMetrics();
        // setTo copies every field into a fresh object, so a caller can change the result without
        // touching the metrics held by Resources.
        dm.setTo(resources.getDisplayMetrics());
        return dm;
    }
}
