/*
 * Checks the boolean "result" flag of a JSON object response and returns its "userData" object as
 * JSON text; any other top-level fields are dropped.
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class UserDataInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "UserDataInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        // An absent flag reads as false and fails.
        val state = jo.optBoolean("result")
        // The error text is read from "msg", not "message".
        val msg = jo.optString("msg")
        // optJSONObject returns null when userData is absent or is not an object, for example an
        // array.
        val userData = jo.optJSONObject("userData")
        if (!state) throw JSONException(msg)
        var resault = ""
        // On success the userData object is returned as JSON text, or an empty string.
        if (!TextUtils.isEmpty(userData.toString()) && userData.toString() != "null") {
            resault = userData.toString()
        }
        return resault
    }
}
