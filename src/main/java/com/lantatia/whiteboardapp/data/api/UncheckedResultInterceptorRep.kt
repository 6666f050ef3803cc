/*
 * Hands back whatever the top-level "result" field holds, ignoring any status code in the body.
 */
package com.lantatia.whiteboardapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONObject

class UncheckedResultInterceptorRep : InterceptorRep {
    /**
     * No status check: returns "result" as text, or "" when absent or JSON null.
     */
    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>$rep")
        val jobj = JSONObject(rep)
        // Any JSON type becomes text: {"result":false} returns "false", and an object returns its
        // JSON text.
        val data = jobj.optString("result", "")
        if (!TextUtils.isEmpty(data) && data != "null") return data
        return ""
    }

    companion object {
        private const val TAG = "UncheckedResultInterceptorRep"
    }
}
