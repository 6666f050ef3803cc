/*
 * Formats a millisecond timestamp string as a yyyy/MM/dd date in the default time zone.
 */
package com.ky.minetrainingapp.utils

import java.text.SimpleDateFormat

class TimeUtils {
    companion object {
        fun dataToString(data: String): String {
            if (data == "") {
                return ""
            }
            // Non-numeric input throws NumberFormatException.
            var l = data.toLong()
            var sdf = SimpleDateFormat("yyyy/MM/dd")
            return sdf.format(l)
        }
    }
}
