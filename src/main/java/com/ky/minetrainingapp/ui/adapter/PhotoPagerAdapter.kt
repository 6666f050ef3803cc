/*
 * Serves a fixed list of fragments to a ViewPager by position. The count is the list size, so
 * getItem is asked only for positions below it.
 */
package com.ky.minetrainingapp.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class PhotoPagerAdapter(fm: FragmentManager,fragmentList: List<Fragment>) : FragmentPagerAdapter(fm) {
    var fragmentList : List<Fragment> = fragmentList
    override fun getItem(position: Int): Fragment {
        return fragmentList[position]
    }

    override fun getCount(): Int {
        return fragmentList.size
    }
}
