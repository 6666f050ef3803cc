/*
 * Shows a filled-in fill-in-the-blank problem for review: text items appear as text, and blanks
 * show the user's answer in a field whose background marks it against the answer string.
 */
package com.ky.minetrainingapp.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.BlankTextBean

class FillBlanksDetailsAdapter (var context:Context, layoutResId: Int, data: MutableList<BlankTextBean>,var answer:String): BaseQuickAdapter<BlankTextBean, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: BlankTextBean) {
        var tv_fill_blanks_text = helper.getView<TextView>(R.id.tv_fill_blanks_text)
        var et_fill_blanks_text = helper.getView<EditText>(R.id.et_fill_blanks_text)
        if (item.isBlank()){
            et_fill_blanks_text.setText(item.answer)
            tv_fill_blanks_text.visibility = View.GONE
            et_fill_blanks_text.visibility = View.VISIBLE
            // The check is a substring match against the whole answer string: with answer abc, an
            // entry of b gets the first background, and an empty entry always gets the second.
            if(answer.contains(item.answer) && !TextUtils.isEmpty(item.answer)) {
                et_fill_blanks_text.setBackgroundResource(R.drawable.bg_edit_selecter_01)
            }else{
                et_fill_blanks_text.setBackgroundResource(R.drawable.bg_edit_selecter_02)
            }
        }else{
            tv_fill_blanks_text.text = item.text
            tv_fill_blanks_text.visibility = View.VISIBLE
            et_fill_blanks_text.visibility = View.GONE

        }
    }
}
