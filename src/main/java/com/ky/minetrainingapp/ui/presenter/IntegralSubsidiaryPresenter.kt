package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IIntegralSubsidiaryFragment

/**
 *
 * desc:    积分流水
 *
 */
class IntegralSubsidiaryPresenter : BasePresenter<IIntegralSubsidiaryFragment>() {
}
