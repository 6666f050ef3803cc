/*
 * Supplies QuestionFragment pages to a ViewPager, one page per element in list order. After
 * assigning a new fragmentList, call notifyDataSetChanged before the pager sees the new count.
 */
package com.ky.minetrainingapp.ui.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ky.minetrainingapp.ui.fragment.QuestionFragment

class QuestionsPagerAdapter(fm: FragmentManager, fragmentList: List<QuestionFragment>) : FragmentPagerAdapter(fm) {
    var fragmentList : List<QuestionFragment>

    init {
        this.fragmentList = fragmentList
    }

    override fun getItem(position: Int): QuestionFragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
