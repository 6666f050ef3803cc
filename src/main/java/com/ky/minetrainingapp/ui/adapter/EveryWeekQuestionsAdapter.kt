/*
 * Lists weekly test papers, showing each exam's name and time limit with a start button. It
 * forwards button taps to the adapter's child-click listener.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.TestPaperInfo

class EveryWeekQuestionsAdapter(layoutResId: Int, data: MutableList<TestPaperInfo>) :
        BaseQuickAdapter<TestPaperInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: TestPaperInfo?) {
        // The exam name is shown, not paper_name. item!! throws if a null item is bound.
        helper.setText(R.id.tv_paper_name, item!!.exam_name)
        helper.setText(R.id.tv_max_time, item.max_time)
        // Every row gets the same label and background, whatever its participation or completion
        // values.
        helper.setText(R.id.tv_open_question, "开始答题")
        helper.setBackgroundRes(R.id.tv_open_question, R.drawable.open_question_bg)
        helper.addOnClickListener(R.id.tv_open_question)
    }
}
