/*
 * Shows weekly question entries in rows built from the given layout. It forwards taps on each
 * row's container to the adapter's child-click listener.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.EveryWeekQuestionsInfo

class AnswerEveryWeekAdapter(layoutResId: Int, data: MutableList<EveryWeekQuestionsInfo>) :
        BaseQuickAdapter<EveryWeekQuestionsInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: EveryWeekQuestionsInfo?) {
        // Registers the container as a child click target, so taps reach the item-child-click
        // listener together with this row's position.
        helper.addOnClickListener(R.id.lin_answer_every_week)
    }
}
