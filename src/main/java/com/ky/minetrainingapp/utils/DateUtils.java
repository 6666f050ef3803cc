/*
 * Formats durations and timestamps as display text. Apart from timeAgo reading the current clock
 * and the default time zone for its dates, both helpers depend only on their argument.
 */
package com.ky.minetrainingapp.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * A play position or length in ms as "mm:ss", or "HH:mm:ss" from one hour on. Negative counts
     * as 0.
     */
    public static String ms2Hms(long ms) {
        // Seconds are whole and truncated: 3,725,999 ms gives 3725 s, shown as 01:02:05.
        long totalSeconds = Math.max(ms, 0) / 1000;
        long hours = totalSeconds / 3600;
        // This is the minutes within the hour: 125 s gives 2 minutes and 5 seconds, so "02:05".
        long minutes = totalSeconds / 60 % 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * A comment's time (epoch ms as text) relative to now: "刚刚" under a minute (or in the
     * future), "N分钟前" under an hour, "N小时前" under a day, else "yyyy-MM-dd". "" for null or
     * empty; text that is not a number comes back as it is.
     */
    public static String timeAgo(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        long ms;
        try {
            ms = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            return time;
        }
        long diff = System.currentTimeMillis() - ms;
        if (diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff < 60 * 60 * 1000L) {
            // The count is truncated: a difference of 150,000 ms gives 2分钟前.
            return diff / (60 * 1000L) + "分钟前";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            // The count is truncated: 5,400,000 ms, an hour and a half, gives 1小时前.
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // The parsed timestamp is formatted, not the difference; a new SimpleDateFormat per call
        // keeps calls from different threads independent.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(ms));
    }
}
