/*
 * Shows one answer option per row, highlighting it when isSelect is true and making the row
 * container clickable.
 */
package com.ky.minetrainingapp.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.OptionsInfo

class OptionsAdapter(var context: Context, layoutId : Int, data : List<OptionsInfo>)
    :BaseQuickAdapter<OptionsInfo,BaseViewHolder>(layoutId, data){
    override fun convert(vh: BaseViewHolder?, item: OptionsInfo?) {
        vh!!.setText(R.id.tv_option_content,"" + item!!.content)
        // isSelect is force-unwrapped, so every option must have it set. True gives the highlight
        // colour with white text; false gives a white background with grey text.
        if(item.isSelect!!){
            vh.setBackgroundColor(R.id.lin_option_content,context.getColor(R.color.color_53cac6))
            vh.setTextColor(R.id.tv_option_content,context.getColor(R.color.white))
        }else{
            vh.setBackgroundColor(R.id.lin_option_content,context.getColor(R.color.white))
            vh.setTextColor(R.id.tv_option_content,context.getColor(R.color.color_999999))
        }
        // Registers the container as a child view, so taps reach the host's item child click
        // listener.
        vh.addOnClickListener(R.id.lin_option_content)
    }
}
