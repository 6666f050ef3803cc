package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.ICheckVerificationCodeFragment

/**
 * 验证码校验
 */
class CheckVerificationCodePresenter : BasePresenter<ICheckVerificationCodeFragment>() {



}
