/*
 * Unwraps answers whose status sits in a nested "result" object and passes the "testPapers"
 * payload to the caller as text.
 */
package com.lantatia.whiteboardapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

class TestPapersInterceptorRep : InterceptorRep {
    /**
     * Status and payload live inside the "result" object; code 0 returns "testPapers" as text, any
     * other code throws its message.
     */
    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>$rep")
        // Any top-level "code" or "message" is never read; only the ones inside "result" count.
        val result = JSONObject(rep).optJSONObject("result")
        val code = result.optInt("code")
        val msg = result.optString("message")
        when (code) {
            0 -> {
                // A nested array or object comes back as its JSON text, which the caller parses
                // further.
                val data = result.optString("testPapers", "")
                return if (!TextUtils.isEmpty(data) && data != "null") data else ""
            }
        }
        throw JSONException(msg)
    }

    companion object {
        private const val TAG = "TestPapersInterceptorRep"
    }
}
