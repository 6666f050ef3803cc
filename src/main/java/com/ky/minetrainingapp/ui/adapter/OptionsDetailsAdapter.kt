/*
 * Shows answer options with a graded result colour, taken from the option's state string, and
 * registers no click handling.
 */
package com.ky.minetrainingapp.ui.adapter

import android.content.Context
import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.OptionsInfo

class OptionsDetailsAdapter(var context: Context, layoutId: Int, data : List<OptionsInfo>)
    : BaseQuickAdapter<OptionsInfo, BaseViewHolder>(layoutId, data){

    override fun convert(vh: BaseViewHolder?, item: OptionsInfo?) {
        vh!!.setText(R.id.tv_option_content, "" + item!!.content)
        // The state "true" gives the highlight colour, "false" gives red, both with white text.
        if(!TextUtils.isEmpty(item.state) && "true" == item.state){
            vh.setBackgroundColor(R.id.lin_option_content, context.getColor(R.color.color_53cac6))
            vh.setTextColor(R.id.tv_option_content, context.getColor(R.color.white))
        }else if(!TextUtils.isEmpty(item.state) && "false" == item.state){
            vh.setBackgroundColor(R.id.lin_option_content, context.getColor(R.color.color_red_text))
            vh.setTextColor(R.id.tv_option_content, context.getColor(R.color.white))
        }else {
            vh.setBackgroundColor(R.id.lin_option_content, context.getColor(R.color.white))
            vh.setTextColor(R.id.tv_option_content, context.getColor(R.color.color_999999))
        }
    }
}
