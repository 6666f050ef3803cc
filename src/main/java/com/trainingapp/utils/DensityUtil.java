/*
 * Converts density-independent pixels to physical pixels for sizing views in code.
 */
package com.trainingapp.utils;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtil {
    /**
     * dp to px, rounded. A null context uses the system density.
     */
    public static int dip2px(Context context, float dpValue) {
        Resources resources = context == null ? Resources.getSystem() : context.getResources();
        float scale = resources.getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds the value: 10 dp at density 2.75 is 27.5, and adding
        // 0.5 gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
