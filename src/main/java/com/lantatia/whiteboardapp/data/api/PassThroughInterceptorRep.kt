/*
 * Hands the raw response body back to the caller untouched, with no status check and no JSON
 * parsing.
 */
package com.lantatia.whiteboardapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg

class PassThroughInterceptorRep : InterceptorRep {
    /**
     * Passes the body through unparsed; only empty text or the literal "null" becomes "".
     */
    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>$rep")
        // Whitespace-only text is not empty to TextUtils.isEmpty, so it passes through unchanged.
        return if (!TextUtils.isEmpty(rep) && rep != "null") rep else ""
    }

    companion object {
        private const val TAG = "PassThroughInterceptorRep"
    }
}
