/*
 * Static helpers shared across screens. The status bar switch forwards to the StatusBarUtil of
 * com.ky.minetrainingapp.utils, not to the class of that name in this package.
 */
package com.ky.minetrainingapp.comm.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ky.minetrainingapp.utils.StatusBarUtil;

import java.util.Collection;

public class CommUtils {

    /**
     * True for a null or empty collection.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /**
     * 隐藏键盘: hides the soft keyboard of the view that has the focus, if any.
     */
    public static void hiddeKeyboard(Activity activity) {
        // getCurrentFocus returns null when no view in the window has focus, and then the keyboard
        // is left as it is.
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token tells the input method which window's keyboard to
            // hide.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * @param dark true for dark status bar icons (on a light bar), false for light ones
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        StatusBarUtil.setStatusBarDarkTheme(activity, dark);
    }
}
