/*
 * Empty presenter bound to the safety training view; it defines no requests.
 */
package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.ISafetyTrainingFragment

class SafetyTrainingPresenter : BasePresenter<ISafetyTrainingFragment>(){

}
