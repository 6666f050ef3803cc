/*
 * Registration success returns the message, AppToken, username and password. Failure goes to
 * onLoginFailure, and the AppToken is also delivered separately.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.AppToken

interface IRegisteredFragment {

    fun onUserRegisteredSucceed(message: String?, appToken: AppToken, username: String, password: String)

    fun onLoginFailure(message: String?)

    fun onAppTokenSucceed(appToken: AppToken)
}
