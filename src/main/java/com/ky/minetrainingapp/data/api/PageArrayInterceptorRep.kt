/*
 * Checks the boolean "result" flag of a JSON object response and returns its top-level "page"
 * array as JSON text.
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

open class PageArrayInterceptorRep : InterceptorRep {
    companion object {
        private const val TAG = "PageArrayInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        val state = jo.optBoolean("result")
        // message is read only for the exception text.
        val msg = jo.optString("message")
        // Here "page" is read as an array itself, not as an object holding a list.
        val jaPage = jo.optJSONArray("page")
        // The flag is checked before page is used, so a failed response never returns data.
        if (!state) throw JSONException(msg)
        var resault = ""
        // An empty page array prints as "[]", so {"result":true,"page":[]} returns "[]", not an
        // empty string.
        if (!TextUtils.isEmpty(jaPage.toString()) && jaPage.toString() != "null") {
            resault = jaPage.toString()
        }
        return resault
    }
}
