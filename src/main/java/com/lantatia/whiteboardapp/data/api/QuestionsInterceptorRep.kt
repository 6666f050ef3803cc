/*
 * Reads answers whose status sits in a nested "result" object, hands its "questions" payload on as
 * text, and throws the nested message for any non-zero code.
 */
package com.lantatia.whiteboardapp.data.api

import android.text.TextUtils
import com.lantatia.builder.InterceptorRep
import com.lantatia.log.Lg
import org.json.JSONException
import org.json.JSONObject

class QuestionsInterceptorRep : InterceptorRep {
    /**
     * Same layout as the "testPapers" variant, but code 0 returns "questions", or "" when absent
     * or JSON null.
     */
    override fun proceed(rep: String): String {
        Lg.d(TAG, ">>>>$rep")
        val result = JSONObject(rep).optJSONObject("result")
        // A "result" without "code" reads as 0, so it counts as success and yields "" unless
        // "questions" is present.
        val code = result.optInt("code")
        val msg = result.optString("message")
        when (code) {
            0 -> {
                // An array comes back as its JSON text: "questions":[{"id":1}] gives [{"id":1}].
                val data = result.optString("questions", "")
                return if (!TextUtils.isEmpty(data) && data != "null") data else ""
            }
        }
        throw JSONException(msg)
    }

    companion object {
        private const val TAG = "QuestionsInterceptorRep"
    }
}
