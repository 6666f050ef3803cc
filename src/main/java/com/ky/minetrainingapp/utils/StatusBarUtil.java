/*
 * Changes the window's system UI flags and passes colour work to the comm.utils class of the same
 * simple name, which is why that class is written with its full name.
 */
package com.ky.minetrainingapp.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;

/**
 * Status bar helpers; the colour is set by comm.utils.StatusBarUtil. Dark icons need API 23 and
 * a translucent bar API 21; on older systems those calls do nothing.
 */
public class StatusBarUtil {

    /**
     * Lets the content draw under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // LAYOUT_FULLSCREEN lets the layout extend under the status bar, and LAYOUT_STABLE
            // keeps the insets steady. This replaces every flag already on the decor view, so call
            // setStatusBarDarkTheme afterwards or its flag is cleared.
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The bar itself is made transparent so the content beneath shows through.
            com.ky.minetrainingapp.comm.utils.StatusBarUtil.setOSStatueBar(activity, Color.TRANSPARENT);
        }
    }

    /**
     * @param dark true for dark status bar icons (on a light bar), false for light ones
     */
    public static void setStatusBarDarkTheme(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            // Starting from the current flags means only the light-status-bar bit changes, and the
            // layout flags from setTranslucentStatus stay.
            int flags = decorView.getSystemUiVisibility();
            if (dark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                // Clearing the bit gives light icons, for a dark bar.
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * @param colorRes a colour resource id, e.g. R.color.white
     */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        // colorRes is passed on unchanged as a resource id, not as a colour value.
        com.ky.minetrainingapp.comm.utils.StatusBarUtil.setStatusBarColor(activity, colorRes);
    }
}
