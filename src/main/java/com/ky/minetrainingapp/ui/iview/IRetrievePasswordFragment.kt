/*
 * Code fetch reports success or a nullable error. AppToken delivery has no failure callback.
 */
package com.ky.minetrainingapp.ui.iview

import com.ky.minetrainingapp.model.AppToken

interface IRetrievePasswordFragment {

    fun onGetVerificationCodeSucceed(verificationCode: String)

    fun onGetVerificationCodeFailure(error: String?)

    fun onAppTokenSucceed(appToken: AppToken)
}
