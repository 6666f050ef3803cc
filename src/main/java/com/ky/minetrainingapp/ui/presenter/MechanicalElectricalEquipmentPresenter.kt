package com.ky.minetrainingapp.ui.presenter

import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.ui.iview.IMechanicalElectricalEquipmentFragment

/**
 *
 * desc:    机电设备设施Presenter
 *
 */

class MechanicalElectricalEquipmentPresenter : BasePresenter<IMechanicalElectricalEquipmentFragment>() {

}
