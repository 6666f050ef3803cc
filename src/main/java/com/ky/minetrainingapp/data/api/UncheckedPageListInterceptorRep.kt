/*
 * A response that reports failure still yields whatever page.list it carries.
 */
package com.ky.minetrainingapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONObject

/**
 * Returns the JSON text of page.list, or an empty string, never the literal text "null". There is
 * no check of a result flag here.
 */
open class UncheckedPageListInterceptorRep: InterceptorRep {
    companion object {
        private const val TAG = "UncheckedPageListInterceptorRep"
    }

    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>" + rep)
        val jo = JSONObject(rep)
        // The safe calls make reJa null when page is not an object or list is not an array;
        // toString on that null gives "null", which the check below maps to "".
        val reJa = jo.optJSONObject("page")?.optJSONArray("list")
        var resault = ""
        if (!TextUtils.isEmpty(reJa.toString()) && reJa.toString() != "null") {
            resault = reJa.toString()
        }
        return resault
    }
}
