/*
 * Binds SafetyFatherNodeInfo items to one row layout through BaseQuickAdapter. convert sets no
 * views, so each row shows the layout as inflated.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.model.SafetyFatherNodeInfo

class SafetyTrainingAdapter  (layoutId: Int, data:MutableList<SafetyFatherNodeInfo>) : BaseQuickAdapter<SafetyFatherNodeInfo, BaseViewHolder>(layoutId,data)  {

    override fun convert(vh: BaseViewHolder?, item: SafetyFatherNodeInfo?) {
    }
}
