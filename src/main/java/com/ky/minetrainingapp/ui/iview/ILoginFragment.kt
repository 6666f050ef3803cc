/*
 * Covers login, server address lookup, registration, registration check and device-info upload,
 * each with a success callback and a failure callback taking a nullable message. Login success
 * also returns the username and password, and the AppToken callback has no failure counterpart.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.ServerInfo
import com.ky.minetrainingapp.model.UserInfo

interface ILoginFragment {

    fun onLoginSucceed(userInfo: UserInfo?, username: String, password: String)

    fun onLoginFailure(message: String?)

    fun onServerIpUrlSucceed(info: ServerInfo)

    fun onServerIpUrlFailure(error: String?)

    fun onUserRegisterSucceed(msg: String?)

    fun onUserRegisterFailure(message: String?)

    fun onUserRegisterCheckSucceed(msg: String?)

    fun onUserRegisterCheckFailure(message: String?)

    fun onAppTokenSucceed(appToken: AppToken)

    fun onUploadDeviceInfoSucceed(msg: String?)

    fun onUploadDeviceInfoFailure(message: String?)
}
