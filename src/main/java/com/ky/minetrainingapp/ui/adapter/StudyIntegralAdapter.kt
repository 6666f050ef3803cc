/*
 * Renders one study-points task per row. The entry's type code chooses the earned-score text, a
 * rule description, and whether the action button appears and with what label. The texts go to
 * tv_integral_sum and tv_integral_num. The progress bar's drawable switches between a coloured and
 * a grey style depending on whether any score was earned. Taps on the action button reach the host
 * through the adapter's item-child click listener.
 */
package com.ky.minetrainingapp.ui.adapter

import android.content.Context
import android.widget.ProgressBar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.entity.IntegralEntity

class StudyIntegralAdapter  (context: Context, layoutId: Int, data: List<IntegralEntity?>) :

   BaseQuickAdapter<IntegralEntity?, BaseViewHolder>(layoutId,data) {
    /**
     * Used only to load the two progress drawables in convert.
     */
    var context:Context

    init {
        this.context = context
    }

    override fun convert(vh: BaseViewHolder?, item: IntegralEntity?) {

        vh!!.setText(R.id.tv_title,item!!.typeName)
        // Only the drawable is changed here; the bar's progress value is left as the layout sets
        // it.
        val progressBar: ProgressBar = vh.getView(R.id.tv_integral_progressbar)
        vh.addOnClickListener(R.id.tv_go_and_see)

        // Both texts stay empty for a type code not listed below. In that case the action button
        // keeps whatever visibility and label the recycled row last had.
        var score = ""
        var integralCondition = ""
        if ("dailyLogin" == item!!.type) {
            // Non-exam types take their cap from upperLimit. For example, score 3 and upperLimit 5
            // give 已获得3分/每日上限5分.
            score = String.format("已获得%s分/每日上限%s分", item!!.score, item!!.upperLimit)
            // Passing false to setGone removes the button entirely, so daily login rows have no
            // action. Every other listed type shows the button.
            vh.setGone(R.id.tv_go_and_see, false)
            integralCondition = "1分/每日首次登录"
        } else if ("readTextArticles" == item!!.type) {
            score = String.format("已获得%s分/每日上限%s分", item!!.score, item!!.upperLimit)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去学习")
            integralCondition = "1分/每有效阅读文章一篇"
        } else if ("collect" == item!!.type) {
            score = String.format("已获得%s分/每日上限%s分", item!!.score, item!!.upperLimit)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去看看")
            integralCondition = "1分/每收藏两篇文章"
        } else if ("comment" == item!!.type) {
            score = String.format("已获得%s分/每日上限%s分", item!!.score, item!!.upperLimit)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去看看")
            integralCondition = "1分/每发表一个有效评论"
        }  else if ("forwardNews" == item!!.type) {
            score = String.format("已获得%s分/每日上限%s分", item!!.score, item!!.upperLimit)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去看看")
            integralCondition = "1分/每分享两篇文章"
        } else if ("readVideoArticles" == item!!.type) {
            score = String.format("已获得%s分/每日上限%s分", item!!.score, item!!.upperLimit)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去学习")
            integralCondition = "2分/每有效收听、观看一个"
        } else if ("examChallenge" == item!!.type) {
            // Exam types print a fixed cap of 10 and ignore upperLimit.
            score = String.format("已获得%s分/每日上限10分", item!!.score)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去答题")
            integralCondition = "每答对一题积1分"
        } else if ("examDaily" == item!!.type) {
            score = String.format("已获得%s分/每日上限10分", item!!.score)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去答题")
            integralCondition = "每答对一题积1分"
        } else if ("examOnline" == item!!.type) {
            score = String.format("已获得%s分/每日上限10分", item!!.score)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去答题")
            integralCondition = "每答对一题积1分"
        } else if ("examSpecial" == item!!.type) {
            score = String.format("已获得%s分/每日上限10分", item!!.score)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去答题")
            integralCondition = "每答对一题积1分"
        } else if ("examWeekly" == item!!.type) {
            score = String.format("已获得%s分/每日上限10分", item!!.score)
            vh.setGone(R.id.tv_go_and_see, true)
            vh.setText(R.id.tv_go_and_see,"去答题")
            integralCondition = "每答对一题积1分"
        }
        vh.setText(R.id.tv_integral_num,integralCondition)
        vh.setText(R.id.tv_integral_sum,score)
        // A score of 0 or below picks the grey drawable; any positive score picks the coloured
        // one.
        progressBar.progressDrawable = if (item!!.score > 0) context.getResources()
            .getDrawable(R.drawable.progress_drawable) else context.getResources()
            .getDrawable(R.drawable.progress_hui_drawable)
    }

}
