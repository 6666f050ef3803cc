/*
 * Password reset, server address lookup and AppToken fetch each pair a success callback with a
 * failure callback taking a nullable message. Reset success carries no data.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.ServerInfo

interface ISetPasswordFragment {

    fun onResetPasswordSucceed()

    fun onResetPasswordFailure(message: String?)

    fun onServerIpUrlSucceed(info: ServerInfo)

    fun onServerIpUrlFailure(error: String?)

    fun onAppTokenSucceed(appToken: AppToken)

    fun onAppTokenFailure(error: String?)
}
