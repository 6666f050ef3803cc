/*
 * Binds each rule row to its department, nick name and score with the 分 suffix appended; it
 * registers no click listeners.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.RulesInfo

class IntegralRulesAdapter(layoutResId: Int, data: MutableList<RulesInfo>) : BaseQuickAdapter<RulesInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: RulesInfo) {
        helper.setText(R.id.tv_rules_from,item.department)
        helper.setText(R.id.tv_rules_username,item.nickName)
        helper.setText(R.id.tv_rules_integral,item.score +"分")
    }
}
