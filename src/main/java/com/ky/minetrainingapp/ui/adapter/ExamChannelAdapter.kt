/*
 * Renders the exam channel tiles. Each channel's text is shown, and its channel_id picks a
 * matching icon and background drawable. Taps on a tile's container are forwarded to the adapter's
 * child-click listener, where the caller can branch on the tapped row's channel.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.ExamChannelInfo

class ExamChannelAdapter(layoutResId: Int, data: MutableList<ExamChannelInfo>) :
        BaseQuickAdapter<ExamChannelInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ExamChannelInfo?) {
        helper.setText(R.id.tv_exam_channel, item!!.channel_text)
        // Five ids are recognised: daily, weekly, special, challenge and online. The comparison
        // puts the literal first, so a null channel_id just fails to match. An unmatched id sets
        // no icon or background, so the views keep whatever the layout, or a previously bound
        // recycled row, left there.
        if ("daily" == item.channel_id) {
            helper.setImageResource(R.id.iv_exam_channel, R.mipmap.meiri_dati_bg)
            helper.setBackgroundRes(R.id.lin_exam_channel, R.drawable.answer_questions_bg_01)
        } else if ("weekly" == item.channel_id) {
            helper.setImageResource(R.id.iv_exam_channel, R.mipmap.meizhou_dati_bg)
            helper.setBackgroundRes(R.id.lin_exam_channel, R.drawable.answer_questions_bg_02)
        } else if ("special" == item.channel_id) {
            helper.setImageResource(R.id.iv_exam_channel, R.mipmap.special_answer_bg)
            helper.setBackgroundRes(R.id.lin_exam_channel, R.drawable.answer_questions_bg_03)
        } else if ("challenge" == item.channel_id) {
            helper.setImageResource(R.id.iv_exam_channel, R.mipmap.woyao_tiaozhan_bg)
            helper.setBackgroundRes(R.id.lin_exam_channel, R.drawable.answer_questions_bg_04)
        } else if ("online" == item.channel_id) {
            helper.setImageResource(R.id.iv_exam_channel, R.mipmap.online_answer_bg)
            helper.setBackgroundRes(R.id.lin_exam_channel, R.drawable.answer_questions_bg_05)
        }
        // The listener is registered for every row, including rows whose id matched no branch.
        helper.addOnClickListener(R.id.lin_exam_channel)
    }
}
