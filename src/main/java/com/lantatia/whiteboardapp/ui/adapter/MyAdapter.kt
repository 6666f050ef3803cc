package com.lantatia.whiteboardapp.ui.adapter

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.ky.minetrainingapp.comm.BaseFragment

/**
 * Page count follows fragments, so titleList needs at least as many entries or getPageTitle
 * throws. After a restore the manager hands back the pages it kept, and they take their place in
 * fragments, so fragments[i] stays the page shown at i.
 */
class MyAdapter(fm: FragmentManager, fragments: MutableList<BaseFragment>, titleList: ArrayList<String>) :
    FragmentPagerAdapter(
        fm
    ) {
    private var titles: ArrayList<String> = titleList
    private var fragments: MutableList<BaseFragment> = fragments
    override fun getItem(position: Int): Fragment {
        return fragments[position]
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = super.instantiateItem(container, position)
        fragments[position] = page as BaseFragment
        return page
    }

    override fun getCount(): Int {
        return fragments.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }
}
