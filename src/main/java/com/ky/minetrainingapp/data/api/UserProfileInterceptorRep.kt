/*
 * Checks the boolean "result" flag of a JSON object response, then keeps only "userProfile". For
 * example, {"result":true,"userProfile":{"name":"a"},"x":1} gives {"name":"a"}.
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class UserProfileInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "UserProfileInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        // An absent flag reads as false.
        val state = jo.optBoolean("result")
        val msg = jo.optString("message", "")
        // optJSONObject returns null when userProfile is absent or is not an object.
        val userProfile = jo.optJSONObject("userProfile")
        // A false or absent flag throws with "message", which is empty when that field is absent.
        if (!state) throw JSONException(msg)
        // On success only userProfile is returned, as JSON text.
        return if (!TextUtils.isEmpty(userProfile.toString()) && userProfile.toString() != "null") {
            userProfile.toString()
        } else ""
    }

}
