/*
 * Saves login state to disk by building a JSON object with the user name, password and login flag,
 * encrypting its text with AESCipher under AppConfig.AES_KEY, and writing the ciphertext to the
 * file at LOGIN_PATH joined with LOGIN_FILE_NAME.
 */
package com.ky.minetrainingapp.helper

import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.utils.AESCipher
import com.trainingapp.utils.io.FileUtils
import org.json.JSONException
import org.json.JSONObject

class OpenViewHelper {
    companion object {

        fun saveLoginInfoToFile(isLogin: Boolean, userName: String, userPassword: String) {

            try {
                val loginObj = JSONObject()
                loginObj.put("userName",userName)
                loginObj.put("userPassword", userPassword)
                loginObj.put("isLogin", isLogin)
                val encrypted: String = AESCipher.encrypt(AppConfig.AES_KEY, loginObj.toString())
                // The path is plain string concatenation, so LOGIN_PATH must end with its own
                // separator.
                FileUtils.writeString(
                    AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME,
                    encrypted
                )
            } catch (e: JSONException) {
                // Every failure is only printed, so callers get no signal that nothing was saved.
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
