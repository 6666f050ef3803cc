/*
 * Pages through QuestionDetailsFragment instances in list order. FragmentPagerAdapter keeps each
 * page's fragment once it is created, so getItem runs only the first time a position is shown, and
 * later changes to fragmentList do not replace pages that already exist.
 */
package com.ky.minetrainingapp.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ky.minetrainingapp.ui.fragment.QuestionDetailsFragment

class QuestionDetailsPageAdapter (fm: FragmentManager, fragmentList: List<QuestionDetailsFragment>) : FragmentPagerAdapter(fm) {

    var fragmentList : List<QuestionDetailsFragment>
    init {
        this.fragmentList = fragmentList
    }
    override fun getItem(position: Int): QuestionDetailsFragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
