/*
 * The tag prefix and on/off switch are static: init sets both, and d and e read them on every
 * call, so a later init changes all following lines. Each message goes through format before
 * reaching android.util.Log.
 */
package com.lantatia.log;

import android.content.Context;
import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Log over android.util.Log. Each tag gets the prefix given to init. With args, the message is a
 * String.format pattern; without, it is printed as it is, so a '%' in plain text is safe.
 */
public class Lg {

    /**
     * Both fields start empty and enabled, so calls made before init log under the bare tag.
     */
    private static String sPrefix = "";
    private static boolean sEnabled = true;

    /**
     * @param context  not needed by this log
     * @param prefix   put before every tag, e.g. "ky-"
     * @param unused   kept for the caller's signature; not used
     * @param enabled  false prints nothing
     */
    public static void init(Context context, String prefix, int unused, boolean enabled) {
        // A null prefix becomes "" rather than the text null in every tag.
        sPrefix = prefix == null ? "" : prefix;
        sEnabled = enabled;
    }

    public static void d(String tag, String msg, Object... args) {
        if (sEnabled) {
            Log.d(sPrefix + tag, format(msg, args));
        }
    }

    public static void e(String tag, String msg, Object... args) {
        if (sEnabled) {
            Log.e(sPrefix + tag, format(msg, args));
        }
    }

    /**
     * A pattern that does not fit its args is printed unformatted rather than thrown.
     */
    private static String format(String msg, Object... args) {
        // A null message prints as the word null.
        if (msg == null) {
            return "null";
        }
        // args is null only when a caller passes a null array explicitly.
        if (args == null || args.length == 0) {
            return msg;
        }
        try {
            // ("took %d ms", 42) gives "took 42 ms"; ("%d", "x") throws
            // IllegalFormatConversionException, and the raw pattern is logged instead.
            return String.format(msg, args);
        } catch (IllegalFormatException e) {
            return msg;
        }
    }
}
