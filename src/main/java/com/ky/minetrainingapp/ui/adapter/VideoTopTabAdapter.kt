/*
 * Renders text tabs and marks the one whose text equals the value from setSelectTopTabInfo with
 * the accent color and a visible underline, while every other row gets the plain color and no
 * underline.
 */
package com.ky.minetrainingapp.ui.adapter

import android.text.TextUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R

class VideoTopTabAdapter(layoutId: Int, data: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutId, data) {
    private var tabInfo: String? = null

    /**
     * This only stores the value; rows show it the next time convert runs, such as after a notify
     * call.
     */
    fun setSelectTopTabInfo(info: String) {
        this.tabInfo = info
    }

    override fun convert(helper: BaseViewHolder?, item: String?) {
        helper!!.setText(R.id.tv_video_top_tab_name, item)
        helper.addOnClickListener(R.id.lin_video_top_tab)
        if (!TextUtils.isEmpty(tabInfo) && item.equals(tabInfo)) {
            helper.setTextColor(R.id.tv_video_top_tab_name, mContext.getColor(R.color.color_FF4053B1))
            helper.setVisible(R.id.tv_video_top_tab_line, true)
        } else {
            helper.setTextColor(R.id.tv_video_top_tab_name, mContext.getColor(R.color.color_FF2C2C2B))
            helper.setGone(R.id.tv_video_top_tab_line, false)
        }
    }
}
