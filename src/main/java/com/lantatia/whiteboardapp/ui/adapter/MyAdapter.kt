package com.lantatia.whiteboardapp.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ky.minetrainingapp.comm.BaseFragment

/**
 * Page count follows fragments, so titleList needs at least as many entries or getPageTitle
 * throws.
 */
class MyAdapter(fm: FragmentManager, fragments: MutableList<BaseFragment>, titleList: ArrayList<String>) :
    FragmentPagerAdapter(
        fm
    ) {
    private var list: ArrayList<String> = titleList
    private var fragment: MutableList<BaseFragment> = fragments
    override fun getItem(position: Int): Fragment {
        return fragment[position]
    }

    override fun getCount(): Int {
        return fragment.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return list[position]
    }
}
