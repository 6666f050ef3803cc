/*
 * Shows the study screen: a horizontal tab strip of channels above a pager of child news pages,
 * plus the user's score. When the view is created, the presenter is asked for the channel list.
 * showChannelList keeps only entries whose parentId is "136". For each one it adds the name to
 * topTabs and a NewsDynamicFragment to fragments, so a tab's index is also its page index. Tapping
 * a tab and swiping to a page both update the strip's selected tab, which keeps the strip and the
 * pager in step.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lantatia.whiteboardapp.ui.adapter.MyAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.BaseFragment
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.CategoryEntity
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.ui.adapter.VideoTopTabAdapter
import com.ky.minetrainingapp.ui.iview.IStudyFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.StudyPresenter
import com.ky.minetrainingapp.ui.view.NoScrollViewPager
import com.ky.minetrainingapp.ui.view.VpSwipeRefreshLayout

/**
 * 学习
 */
class StudyFragment : BaseMvpFragment<IStudyFragment, StudyPresenter>(), IStudyFragment, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.study_top_tab_recyclerview)
    lateinit var videoTopTabRecyclerView: RecyclerView

    @BindView(R.id.study_top_tab_viewpager)
    lateinit var videoTopTabViewpager: NoScrollViewPager

    @BindView(R.id.sr_study_tab_refresh)
    lateinit var vspRefresh: VpSwipeRefreshLayout

    // 视频topbar栏目
    private val topTabs: MutableList<String> = ArrayList()
    /**
     * Created on the first showChannelList call and then reused; it shares the topTabs list.
     */
    private var adapter: VideoTopTabAdapter? = null

    @BindView(R.id.tv_study_grade)
    lateinit var tvStudyGrade: TextView
    /**
     * 子fragment
     */
    var fragments: MutableList<BaseFragment> = ArrayList()
    /**
     * Rebuilt on every showChannelList call from the current fragments and topTabs.
     */
    private var myAdapter: MyAdapter? = null //viewpager

    override fun getLayoutId(): Int = R.layout.fragment_study

    override fun setTitleBar(titleView: View) {
        hideTopTitle()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {

    }

    override fun onChildCreateView(view: View) {
        showContentLayout(false)
        // Channels arrive later through showChannelList, so until then the pager has no pages and
        // a refresh just stops the spinner.
        mPresenter.getVedioChannel()
        vspRefresh.setOnRefreshListener {
            if (fragments != null && videoTopTabViewpager != null && videoTopTabViewpager.currentItem < fragments.size) {
                // The pager's current page indexes fragments directly, relying on that alignment.
                // The cast holds because showChannelList only adds NewsDynamicFragment instances.
                // The spinner stops when the child calls over(), or at once when there is no page yet.
                val fragment = fragments.get(videoTopTabViewpager.currentItem)
                (fragment as NewsDynamicFragment).refresh(object : NewsFragment.FreshOverListenner {
                    override fun over() {
                        vspRefresh.isRefreshing = false
                    }
                })
            } else {
                vspRefresh.isRefreshing = false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the score is fetched again each time. It needs
        // AppConfig.userInfo to be set, with a non-null authToken and id.
        mPresenter.getGrade(AppConfig.appToken, AppConfig.userInfo!!.authToken!!, AppConfig.userInfo!!.id!!)

    }

    @OnClick(R.id.iv_study_search)
    fun onClick(v: View) {
        when (v.id) {
            // The search screen is opened through DispatcherActivity by layout id. The fragment
            // must be attached here, because activity is force-unwrapped.
            R.id.iv_study_search ->
                DispatcherActivity.initData.build(activity!!, R.layout.fragment_news_search).navigation()

        }
    }

    /**
     * position is the tapped tab's index in topTabs and is used unchanged as the pager page index.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.lin_video_top_tab -> {
                if (this.adapter != null) {
                    val selectTabInfo = topTabs.get(position)
                    this.adapter!!.setSelectTopTabInfo(selectTabInfo)
                    this.adapter!!.notifyDataSetChanged()
                }
                // If this changes the page, onPageSelected runs as well, selects the same tab
                // again and scrolls the strip to it.
                videoTopTabViewpager.setCurrentItem(position, true)
            }
        }
    }

    override fun showChannelList(msg: List<CategoryEntity>?) {
        if (msg != null) {
            for (categoryEntity in msg) {
                // Entries with a null parentId are skipped. Only children of "136" become
                // channels; every other entry is ignored.
                if (categoryEntity.parentId == null) {
                    continue
                } else if (categoryEntity.parentId == "136") {//拿到所有频道
                    topTabs.add(categoryEntity.name!!)
                    // A matching entry must have a non-null name and id, because both are
                    // force-unwrapped.
                    fragments.add(NewsDynamicFragment.newInstance(categoryEntity.id!!))
                }
            }
        }
        // The tab strip adapter is built once. It is handed the same topTabs list, so later
        // additions show up without rebuilding.
        if (this.adapter == null) {
            // 创建全局布局管理器
            val layoutManager = LinearLayoutManager(activity!!)
            layoutManager.orientation = LinearLayoutManager.HORIZONTAL
            videoTopTabRecyclerView.layoutManager = layoutManager
            adapter = VideoTopTabAdapter(R.layout.item_video_top_tab, topTabs)
            // The first tab is preselected only when at least one channel matched; with none, no
            // tab is selected.
            if (!CommUtils.isEmpty(topTabs) && topTabs.size > 0) {
                adapter!!.setSelectTopTabInfo(topTabs[0])
            }
            adapter!!.setOnItemChildClickListener(this)
            videoTopTabRecyclerView.adapter = adapter
        }
        // The cast holds because topTabs is created as an ArrayList. The pager adapter gets the
        // same lists that the tab strip uses.
        myAdapter = MyAdapter(childFragmentManager, fragments, topTabs as ArrayList<String>)
        videoTopTabViewpager.adapter = myAdapter
        // Each call replaces any earlier listener, so only one stays active.
        videoTopTabViewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // For example, swiping to page 2 selects topTabs[2] and scrolls the strip so that tab
            // is visible.
            override fun onPageSelected(position: Int) {
                if (adapter != null) {
                    val selectTabInfo = topTabs.get(position)
                    adapter!!.setSelectTopTabInfo(selectTabInfo)
                    adapter!!.notifyDataSetChanged()
                    videoTopTabRecyclerView.smoothScrollToPosition(position)
                }
            }


            override fun onPageScrollStateChanged(state: Int) {

            }
        })
    }

    override fun onGetUserProfileSucceed(profileInfo: ProfileInfo?) {
        // A null or empty totalScore shows "积分:0", while "12" shows "积分:12". profileInfo itself
        // must not be null.
        tvStudyGrade.text = "积分:" + if (TextUtils.isEmpty(profileInfo!!.totalScore)) "0" else profileInfo.totalScore
    }

    override fun onMessage(msg: String?) {

    }

}
