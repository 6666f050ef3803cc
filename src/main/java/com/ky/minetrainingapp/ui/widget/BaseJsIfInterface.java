/*
 * Holds no state and declares no methods: the only constructor takes an activity and ignores it,
 * so every subclass must still call super with one.
 */
package com.ky.minetrainingapp.ui.widget;

import android.app.Activity;

/**
 * Base of the objects a page's JavaScript reaches through WebView.addJavascriptInterface. Each
 * subclass adds its own @JavascriptInterface methods.
 * <p>
 * Nothing is kept of the activity here, and there is no getter for it, on purpose: a subclass
 * written in Kotlin keeps its own property named activity, and a visible one here would clash with
 * it.
 */
public class BaseJsIfInterface {

    public BaseJsIfInterface(Activity activity) {
    }
}
