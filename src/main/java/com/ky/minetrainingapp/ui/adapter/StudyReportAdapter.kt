/*
 * Binds RulesInfo items to a single row layout. convert sets no views, so rows display the layout
 * exactly as inflated.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.model.RulesInfo

class StudyReportAdapter (layoutId: Int, data:MutableList<RulesInfo?>) : BaseQuickAdapter<RulesInfo?, BaseViewHolder?>(layoutId,data) {
    override fun convert(vh: BaseViewHolder?, item: RulesInfo?) {
    }
}
