/*
 * Shows a row of horizontal channel tabs above a swipeable pager of news pages, with a score label
 * and a search button. When the view is created it asks the presenter for channels, and
 * showChannelList keeps only those whose parentId is "120". For each one it appends the name to
 * topTabs and a NewsDynamicFragment to fragments, so tab positions and page positions match.
 * Tapping a tab moves the pager, and changing page highlights and scrolls to the tab, which keeps
 * the two in step. Pull-to-refresh asks the current page to reload and stops the spinner when the
 * page reports back, and every resume requests the user's score for the label.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lantatia.whiteboardapp.ui.adapter.MyAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.BaseFragment
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.CategoryEntity
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.ui.adapter.TopTabAdapter
import com.ky.minetrainingapp.ui.iview.INewsFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.NewsPresenter
import com.ky.minetrainingapp.ui.view.VpSwipeRefreshLayout

class NewsFragment : BaseMvpFragment<INewsFragment, NewsPresenter>(),INewsFragment, BaseQuickAdapter.OnItemChildClickListener{
    @BindView(R.id.sr_tab_refresh)
    lateinit var srFreshView: VpSwipeRefreshLayout
    @BindView(R.id.iv_home_search)
    lateinit var ivSearch: ImageView
    @BindView(R.id.iv_home_grade)
    lateinit var tvGrade: TextView
    @BindView(R.id.top_tab_recyclerview)
    lateinit var topTabRecyclerView: RecyclerView
    @BindView(R.id.top_tab_viewpager)
    lateinit var topTabViewpager: ViewPager
    private var topTabs: MutableList<String> = ArrayList()
    private var tabAdapter: TopTabAdapter?=null
    /**
     * Filled together with topTabs in showChannelList, so entry i here is the page for tab i
     * there.
     */
    var fragments: MutableList<BaseFragment> = ArrayList()
    override fun getLayoutId(): Int {
        return R.layout.fragment_news
    }

    /**
     * Callback a page invokes once its refresh has finished; here it only stops the swipe spinner.
     */
    interface  FreshOverListenner{
        fun over()
    }

    override fun swipeRefresh() {

    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // Channels arrive later through showChannelList, so topTabs and fragments stay empty until
        // then.
        mPresenter!!.getNewsChannel()

        srFreshView.setOnRefreshListener {
            // Every page is built as a NewsDynamicFragment in showChannelList, so this cast holds.
            // With no pages yet (channels not loaded, or none matched) the spinner just stops.
            val fragment = fragments.getOrNull(topTabViewpager!!.currentItem)
            if (fragment == null) {
                srFreshView.setRefreshing(false)
                return@setOnRefreshListener
            }
            (fragment as NewsDynamicFragment).refresh(object : NewsFragment.FreshOverListenner{
                override fun over() {
                    srFreshView.setRefreshing(false)

                }

            })
        }
        topTabViewpager!!.addOnPageChangeListener(   object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Runs both for swipes and for setCurrentItem from a tab tap, so the tab is
                // highlighted whichever way the page changed.
                tabAdapter!!.setSelectTopTabInfo(topTabs.get(position))
                tabAdapter!!.notifyDataSetChanged()
                topTabRecyclerView!!.smoothScrollToPosition(position)
            }
        })
        ivSearch.setOnClickListener {
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_news_search).navigation()
        }
    }
    override fun setTitleBar(titleView: View?) {
        hideTopTitle();
    }
    override fun onResume() {
        super.onResume()
        if (mPresenter!=null){
            // Runs on every resume, so the score label is re-requested each time the fragment
            // comes back; userInfo, its authToken and id are force-unwrapped and must already be
            // set.
            mPresenter!!.getGrade(
                AppConfig.appToken,
                AppConfig.userInfo!!.authToken!!,
                AppConfig.userInfo!!.id!!
            )
        }
    }
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onMessage(msg: String?) {

    }

    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        when (view.id) {
            R.id.lin_top_tab -> {
                if (tabAdapter != null) {
                    tabAdapter!!.setSelectTopTabInfo(topTabs.get(position))
                    tabAdapter!!.notifyDataSetChanged()
                }
                // Changing the page also fires onPageSelected, which scrolls the tab row to this
                // position.
                topTabViewpager!!.setCurrentItem(position)
            }
        }
    }

    override fun showChannelList(data: List<CategoryEntity>?) {
        // Example: channels A (parentId "120"), B (parentId "7") and C (parentId "120") give
        // topTabs [A, C] and two pages, and B is skipped.
        for (i in data!!.indices){
            if (data.get(i).parentId != null && data.get(i).parentId.equals("120")){
                topTabs.add(data.get(i).name!!)
                fragments.add(NewsDynamicFragment.newInstance(data.get(i).id!!))
            }
        }

        // The tab adapter is built only once and holds the same topTabs list, while the pager
        // adapter below is replaced on every call.
        if (tabAdapter == null) {
            val mLayoutManager = LinearLayoutManager(activity)
            mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
            topTabRecyclerView!!.setLayoutManager(mLayoutManager)
            tabAdapter = TopTabAdapter(
                R.layout.item_top_tab,
                topTabs as MutableList<String?>
            )
            // With no matching channels nothing is preselected; otherwise the first tab starts
            // highlighted to match pager page 0.
            if (!CommUtils.isEmpty(topTabs) && topTabs.size > 0) {
                tabAdapter!!.setSelectTopTabInfo(topTabs.get(0))
            }
            tabAdapter!!.setOnItemChildClickListener(this)
            topTabRecyclerView!!.setAdapter(tabAdapter)
        }
        val adapter = MyAdapter(
            getChildFragmentManager(),
            fragments,
            topTabs as ArrayList<String>
        )
        topTabViewpager!!.setAdapter(adapter)
    }

    override fun onGetUserProfileSucceed(profileInfo: ProfileInfo?) {
        // A null or empty totalScore is shown as 0, and profileInfo itself must not be null.
        tvGrade.text = "积分:" + if (TextUtils.isEmpty(profileInfo!!.totalScore)) "0" else profileInfo.totalScore
    }
}
