/*
 * Fills a question row with the exam name, a localized question-type label, the stem and the
 * score. Taps on the row container reach the host through the adapter's item-child click listener.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.QuestionsInfo

class QuestionsAdapter   (layoutId: Int, data: List<QuestionsInfo?>) : BaseQuickAdapter<QuestionsInfo?, BaseViewHolder?>(layoutId, data)  {

    override fun convert(vh: BaseViewHolder?, item: QuestionsInfo?) {
        // 根据type，查找题目类型
        // 题目类型。多选：multiple，单选：single，判断：bool，填空：blank

        var questionsType  = ""
        if ("single" == item!!.question_type) {
            questionsType = "单选题"
        } else if ("multiple" == item.question_type) {
            questionsType = "多选题"
        } else if ("blank" == item.question_type) {
            questionsType = "填空题"
        } else if ("bool" == item.question_type) {
            questionsType = "判断题"
        }

        vh!!.setText(R.id.tv_exam_name,""+item.examName)
        vh.setText(R.id.tv_question_type,"类型："+questionsType)
        vh.setText(R.id.tv_problem,"题干："+item.problem)
        vh.setText(R.id.tv_score,""+item.score)

        vh.addOnClickListener(R.id.rl_item_questions)

    }

}
