/*
 * Accepts a JSON object response whose boolean "result" is true and returns its "message" text.
 * When rep is not a JSON object, JSONObject throws JSONException.
 */
package com.ky.minetrainingapp.data.api

import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class MessageInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "MessageInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        // optBoolean gives false when result is absent, so such responses fail.
        val state = jo.optBoolean("result")
        val msg = jo.optString("message")
        if (!state) throw JSONException(msg)
        // Nothing is unwrapped: the message string is the return value on success and the
        // exception text on failure.
        return msg
    }

}
