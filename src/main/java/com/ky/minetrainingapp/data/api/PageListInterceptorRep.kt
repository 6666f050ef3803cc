/*
 * Checks the boolean "result" flag, then returns the "list" array nested in the "page" object as
 * JSON text. For example, {"result":true,"page":{"list":[{"id":1}]}} gives [{"id":1}].
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class PageListInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "PageListInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        val state = jo.optBoolean("result")
        val msg = jo.optString("message")
        // optJSONObject returns null when page is absent or is not an object.
        val jaPage = jo.optJSONObject("page")
        // A false or absent "result" flag throws with the server message, so failure reaches
        // callers as an exception and not as empty data.
        if (!state) throw JSONException(msg)
        var resault = ""
        // A missing page or list gives an empty string instead of an error.
        if (jaPage != null) {
            // Likewise, a list that is not an array reads as null, so
            // {"result":true,"page":{"list":"x"}} returns "".
            val list = jaPage.optJSONArray("list")
            if (list != null) {
                val s = list.toString()
                if (!TextUtils.isEmpty(s) && s != "null") {
                    resault = s
                }
            }
        }

        return resault
    }
}
