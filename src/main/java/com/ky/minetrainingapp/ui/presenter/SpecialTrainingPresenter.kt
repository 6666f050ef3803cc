/*
 * Empty presenter bound to the special training view; it defines no requests.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.ISpecialTrainingFragment

class SpecialTrainingPresenter : BasePresenter<ISpecialTrainingFragment>(){

}
