/*
 * Binds a mutable list of AccidentCaseInfo to a list through BaseQuickAdapter, inflating each row
 * from the caller-supplied layout id.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.model.AccidentCaseInfo

class AccidentCaseAdapter(layoutResId: Int, data: MutableList<AccidentCaseInfo>) :
        BaseQuickAdapter<AccidentCaseInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: AccidentCaseInfo?) {
    }
}
