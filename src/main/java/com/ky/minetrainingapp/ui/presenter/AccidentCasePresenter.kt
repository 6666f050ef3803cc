/*
 * Presenter bound to IAccidentCaseFragment; it adds nothing to BasePresenter.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IAccidentCaseFragment

class AccidentCasePresenter:BasePresenter<IAccidentCaseFragment>() {

}
