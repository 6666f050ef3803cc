/*
 * Here "result" is an object, not a boolean flag; its nested fields decide success, and the whole
 * object is what comes back.
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class ResultInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "ResultInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        val result = jo.optJSONObject("result")
        // optInt reads an absent or non-numeric code as 0, so a result object without code counts
        // as success; "0" given as a string also reads as 0.
        val code = result.optInt("code")
        val message = result.optString("message")
        // Success means result.code equals 0; any other code throws with result.message.
        if (code != 0) throw JSONException(message)
        // The whole result object, code and message included, is returned as JSON text.
        return if (!TextUtils.isEmpty(result.toString()) && result.toString() != "null") {
            result.toString()
        } else ""
    }
}
