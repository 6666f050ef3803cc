/*
 * Lists mines by name and highlights the row whose id equals that of mineInfo, with taps reported
 * through the row's child click listener.
 */
package com.ky.minetrainingapp.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.MineInfo

class MineListAdapter(var context: Context, layoutResId: Int, data: MutableList<MineInfo>) : BaseQuickAdapter<MineInfo, BaseViewHolder>(layoutResId, data) {
  var mineInfo: MineInfo?=null
    override fun convert(helper: BaseViewHolder, item: MineInfo) {
     helper.setText(R.id.tv_mine_name,""+item.mineName)
        helper.addOnClickListener(R.id.rl_mine_click)
        if(mineInfo != null && mineInfo!!.id.equals(item.id)){
            helper.setBackgroundColor(R.id.rl_mine_click,context.getColor(R.color.color_f2f2f2))
        }else{
            // Set on every bind because a recycled row may still carry the highlight; a null
            // mineInfo leaves every row white.
            helper.setBackgroundColor(R.id.rl_mine_click,context.getColor(R.color.white))
        }
    }
}
