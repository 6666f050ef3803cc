package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IConcernsThreeViolationsFragment

/**
 * 三违
 */
class ConcernsThreeViolationsPresenter : BasePresenter<IConcernsThreeViolationsFragment>() {



}
