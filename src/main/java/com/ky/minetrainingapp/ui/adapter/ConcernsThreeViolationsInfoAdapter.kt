/*
 * Binds a mutable list of ConcernsThreeViolationsInfo to a list through BaseQuickAdapter, using
 * the layout id the caller passes in.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.model.ConcernsThreeViolationsInfo

class ConcernsThreeViolationsInfoAdapter(layoutResId: Int, data: MutableList<ConcernsThreeViolationsInfo>) :
        BaseQuickAdapter<ConcernsThreeViolationsInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder?, item: ConcernsThreeViolationsInfo?) {
    }
}
