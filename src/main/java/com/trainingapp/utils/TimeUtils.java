/*
 * Formats the server's millisecond timestamps for display and turns a day back into a timestamp.
 * Both public formatters go through format, which relies on toMillis to pull the number out of
 * either server form.
 */
package com.trainingapp.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server sends them: epoch milliseconds as text ("1700000000000"), or the same
 * number in the C# JSON form "/Date(1700000000000+0800)/". All formatting uses the device's time
 * zone.
 */
public class TimeUtils {

    /**
     * Epoch ms to "yyyy-MM-dd HH:mm:ss". "" for null or empty; text that is not a time comes back
     * as it is.
     */
    public static String convertCSharpTimeToData(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Epoch ms to "MM-dd". "" for null or empty; text that is not a time comes back as it is.
     */
    public static String convertTimeToMMDDData(String time) {
        return format(time, "MM-dd");
    }

    /**
     * "yyyy-MM-dd" (anything after the date is ignored) to the epoch ms of that day's start, as
     * text. "" when the date cannot be read.
     */
    public static String dateToStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            // Parsing uses the device time zone, the same as format. The default lenient mode lets
            // out-of-range month or day values roll over instead of failing.
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date);
            return String.valueOf(d.getTime());
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * A new SimpleDateFormat on each call keeps calls from different threads from sharing its
     * mutable state. Locale.US keeps the digits ASCII whatever the device language is.
     */
    private static String format(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Long ms = toMillis(time);
        if (ms == null) {
            // Text that cannot be read is shown as it came, so the screen shows the raw value
            // instead of an empty field.
            return time;
        }
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(ms));
    }

    /**
     * The number in "1700000000000" or "/Date(1700000000000+0800)/"; null when there is none.
     */
    private static Long toMillis(String time) {
        String s = time.trim();
        int open = s.indexOf('(');
        if (open >= 0) {
            s = s.substring(open + 1);
        }
        // A leading minus is kept so negative epoch values parse; "-5" gives -5.
        int end = s.startsWith("-") ? 1 : 0;
        while (end < s.length() && Character.isDigit(s.charAt(end))) {
            end++;
        }
        // Without "(" the whole string must be digits: "12ab" stops at 2 of its 4 characters and
        // gives null. After "(" trailing text is allowed: "/Date(1700000000000+0800)/" stops at
        // "+", so the offset is dropped and the millis are used as they are.
        if (open < 0 && end != s.length()) {
            return null;
        }
        try {
            // Digits that overflow a long, a lone "-", or nothing at all throw
            // NumberFormatException here and give null.
            return Long.parseLong(s.substring(0, end));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
