/*
 * Draws a strip of plain-string tabs and highlights the tab whose text equals the stored
 * selection. The highlighted tab gets a colour and a visible underline; every other tab's
 * underline is gone.
 */
package com.ky.minetrainingapp.ui.adapter

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R

class TopTabAdapter (layoutId: Int, data: MutableList<String?>) : BaseQuickAdapter<String?, BaseViewHolder?>(layoutId, data){

    private var tabInfo : String = ""

    fun setSelectTopTabInfo(tabInfo: String) {
        this.tabInfo = tabInfo
    }


    override fun convert(vh: BaseViewHolder?, item: String?) {
        vh!!.setText(R.id.tv_top_tab_name, item)
        vh.addOnClickListener(R.id.lin_top_tab)
        // Matching is exact and case-sensitive. An empty selection highlights nothing, and
        // duplicate labels equal to it are all highlighted. setSelectTopTabInfo does not redraw,
        // so callers must refresh after changing it.
        if (!TextUtils.isEmpty(tabInfo) && item.equals(tabInfo, ignoreCase = false)
        ) {
            vh.setTextColor(R.id.tv_top_tab_name, mContext!!.getColor(R.color.color_FF4053B1))
            vh.setVisible(R.id.tv_top_tab_line, true)
        } else {
            vh.setTextColor(R.id.tv_top_tab_name, mContext!!.getColor(R.color.color_FF2C2C2B))
            vh.setGone(R.id.tv_top_tab_line, false)
        }
    }
}
