/*
 * Merges the top-level "authToken" of a JSON object response into its "user" object and returns
 * that object's JSON text once the "result" flag is true.
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class UserWithTokenInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "UserWithTokenInterceptorRep"
    }

    override fun proceed(rep: String): String {
        // The raw response, including any authToken, goes to the log.
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        val state = jo.optBoolean("result")
        val authToken = jo.optString("authToken", "")
        val joUser = jo.optJSONObject("user")
        // Carry the top-level auth token into the returned user object
        if (joUser != null && !TextUtils.isEmpty(authToken)) {
            // put writes into the parsed object, so the returned text carries the token:
            // {"result":true,"authToken":"t1","user":{"id":"7"}} gives
            // {"id":"7","authToken":"t1"}. A token already in user is replaced.
            joUser.put("authToken", authToken)
        }
        // The token is merged before the flag check. On failure the whole raw response, not a
        // message field, becomes the exception text.
        if (!state) throw JSONException(rep)
        return if (!TextUtils.isEmpty(joUser.toString()) && joUser.toString() != "null") {
            joUser.toString()
        } else ""
    }

}
