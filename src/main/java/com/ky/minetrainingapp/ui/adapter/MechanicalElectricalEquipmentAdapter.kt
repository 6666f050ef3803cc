/*
 * Sets no per-item data in convert, so every row shows the layout from layoutResId unchanged,
 * whatever MechanicalElectricalEquipmentInfo it holds.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.model.MechanicalElectricalEquipmentInfo

class MechanicalElectricalEquipmentAdapter(layoutResId: Int, data: MutableList<MechanicalElectricalEquipmentInfo>): BaseQuickAdapter<MechanicalElectricalEquipmentInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: MechanicalElectricalEquipmentInfo) {

    }
}
