/*
 * Turns a raw response body into the text of its payload, or throws a JSONException that carries
 * the server's message when the status is not success.
 */
package com.lantatia.whiteboardapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

class DataInterceptorRep : InterceptorRep {
    /**
     * Only code 200 yields a payload; any other code, including a missing one read as 0, throws
     * the server message.
     */
    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>$rep")
        // A body that is not a JSON object also throws JSONException here, so callers meet
        // malformed text and refusals the same way.
        val jobj = JSONObject(rep)
        val code = jobj.optInt("code")
        val msg = jobj.optString("message")
        when (code) {
            200 -> {
                // A nested object or array comes back as its JSON text: {"data":{"id":1}} gives
                // {"id":1}.
                val data = jobj.optString("data", "")
                // A JSON null reads as "null" here and becomes "" like an absent field.
                return if (!TextUtils.isEmpty(data) && data != "null") data else ""
            }
        }
        // An absent "message" leaves the exception's message empty.
        throw JSONException(msg)
    }

    companion object {
        private const val TAG = "DataInterceptorRep"
    }
}
