/*
 * Binds nothing from the SubsidiaryInfo, so each row shows its layout just as inflated from
 * layoutResId.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.model.SubsidiaryInfo

class IntegralSubsidiaryAdapter(layoutResId: Int, data: MutableList<SubsidiaryInfo>) : BaseQuickAdapter<SubsidiaryInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: SubsidiaryInfo) {

    }

}
