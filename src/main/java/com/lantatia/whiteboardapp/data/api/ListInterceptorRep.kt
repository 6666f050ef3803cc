/*
 * Reads answers shaped as code, msg and list, and hands the "list" payload to the caller as text
 * or throws the server's text.
 */
package com.lantatia.whiteboardapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

class ListInterceptorRep : InterceptorRep {
    /**
     * Success is code 0 here; the payload sits under "list" and the error text under "msg".
     */
    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>$rep")
        val jobj = JSONObject(rep)
        val code = jobj.optInt("code")
        val msg = jobj.optString("msg")
        when (code) {
            0 -> {
                // An array comes back as its JSON text, so callers parse the list themselves.
                val data = jobj.optString("list", "")
                // A JSON null reads as "null" and returns "".
                return if (!TextUtils.isEmpty(data) && data != "null") data else ""
            }
        }
        // An absent "msg" leaves the exception's message empty.
        throw JSONException(msg)
    }

    companion object {
        private const val TAG = "ListInterceptorRep"
    }
}
