/*
 * All work is done in setOSStatueBar; setStatusBarColor only resolves a colour resource through
 * ContextCompat and passes the ARGB value on.
 */
package com.ky.minetrainingapp.comm.utils;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * Sets the status bar colour. It needs API 21; on older systems the calls do nothing.
 */
public class StatusBarUtil {

    /**
     * @param colorRes a colour resource id, e.g. R.color.white
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        setOSStatueBar(activity, ContextCompat.getColor(activity, colorRes));
    }

    /**
     * @param color an ARGB colour value
     */
    public static void setOSStatueBar(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be
            // set for the window to paint the status bar itself; otherwise setStatusBarColor has
            // no visible effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }
}
