/*
 * Checks the boolean "result" flag of a JSON object response and returns the "msg" text; malformed
 * JSON and a false flag both surface as JSONException.
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class MsgInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "MsgInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        // The msg field is both the payload on success and the exception text on failure.
        val state = jo.optBoolean("result")
        val msg = jo.optString("msg")
        if (!state) throw JSONException(msg)
        var resault = ""
        // A missing or empty msg gives an empty result.
        if (!TextUtils.isEmpty(msg) && msg != "null") {
            resault = msg
        }
        return resault
    }
}
