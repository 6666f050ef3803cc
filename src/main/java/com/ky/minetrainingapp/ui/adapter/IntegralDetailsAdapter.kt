/*
 * Binds one day's score per row as a labelled bar whose height grows with the score, and reports
 * taps on the row through the adapter's child click listener.
 */
package com.ky.minetrainingapp.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.ScoreInfo

class IntegralDetailsAdapter(layoutResId: Int, data: MutableList<ScoreInfo>) : BaseQuickAdapter<ScoreInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: ScoreInfo) {
        // Drops the first five characters of the date string.
        val date = item.date.subSequence(5,item.date.length)

        helper.setText(R.id.tv_integral,item.score +"分")
        helper.setText(R.id.tv_item_date,""+date)
        var view_integral = helper.getView<View>(R.id.view_integral)
        val linearParams = view_integral.layoutParams
        // A score of 7 gives a bar 70 pixels tall.
        linearParams.height = item.score.toInt() * 10
        view_integral.layoutParams = linearParams
        helper.addOnClickListener(R.id.lin_item_integral_details)
    }

}
