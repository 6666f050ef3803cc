/*
 * Code fetch and registration each report success or a nullable error. The AppToken callback has
 * no failure counterpart.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.AppToken

interface IIndividualRegistrationFragment {

    fun onGetVerificationCodeSucceed(verificationCode: String)

    fun onGetVerificationCodeFailure(error: String?)

    fun onUserRegisterSucceed(deviceType: String, appToken: String, username: String)

    fun onUserRegisterFailure(error: String?)

    fun onAppTokenSucceed(appToken: AppToken)
}
