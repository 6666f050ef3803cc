package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IIntegralRulesFragment

/**
 *
 * desc:    积分细则
 *
 */
class IntegralRulesPresenter : BasePresenter<IIntegralRulesFragment>() {
}
