/*
 * Binds score records as a timeline in which each row shows its date, reason and gained score,
 * with the connector lines above and below set by the item's locationType.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.IntegralInfo
import com.trainingapp.utils.TimeUtils

class IntegralListAdapter(layoutResId: Int, data: MutableList<IntegralInfo>) : BaseQuickAdapter<IntegralInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: IntegralInfo) {
        // A_DATA hides both lines, TOP hides only the top one, BOTTOM only the bottom one, and any
        // other value shows both.
        if ("A_DATA".equals(item.locationType)){
            helper.setVisible(R.id.view_top,false)
            helper.setVisible(R.id.view_bottom,false)
        }else if("TOP".equals(item.locationType)){
            helper.setVisible(R.id.view_top,false)
            helper.setVisible(R.id.view_bottom,true)
        }else if("BOTTOM".equals(item.locationType)){
            helper.setVisible(R.id.view_top,true)
            helper.setVisible(R.id.view_bottom,false)
        }else{
            helper.setVisible(R.id.view_top,true)
            helper.setVisible(R.id.view_bottom,true)
        }
            helper.setText(R.id.tv_content, TimeUtils.convertTimeToMMDDData(item.getCreateDate()) +" "+item.reason)
            // The score is shown with a leading plus sign.
            helper.setText(R.id.tv_integral,"+"+item.getScore() +"分")
    }
}
