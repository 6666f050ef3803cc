/*
 * Shows a strip of video channel tabs over a pager of matching pages. On creation it asks the
 * presenter for channels, and showChannelList keeps only those whose parentId is "121", adding one
 * tab title and one CauseDisastersFragment for each channel to two parallel lists. The horizontal
 * tab RecyclerView and the NoScrollViewPager are both driven by these lists, and each keeps the
 * other in step through the selected tab title. Pull-to-refresh is passed on to the current page.
 * On every resume the presenter fetches the user's profile, and the score from it is shown in
 * tvGrade.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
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
import com.ky.minetrainingapp.ui.adapter.VideoTopTabAdapter
import com.ky.minetrainingapp.ui.iview.IVideoTeachingFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.VideoTeachingPresenter
import com.ky.minetrainingapp.ui.view.NoScrollViewPager
import com.ky.minetrainingapp.ui.view.VpSwipeRefreshLayout

/**
 * 类描述：视频教学首页
 */
class VideoTeachingFragment : BaseMvpFragment<IVideoTeachingFragment, VideoTeachingPresenter>(),
    IVideoTeachingFragment, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Despite its id, this is a TextView, and onGetUserProfileSucceed writes the score text into
     * it.
     */
    @BindView(R.id.iv_vedio_grade)
    lateinit var tvGrade: TextView

    @BindView(R.id.iv_vedio_search)
    lateinit var ivSearch: ImageView

    @BindView(R.id.video_top_tab_recyclerview)
    lateinit var videoTopTabRecyclerView: RecyclerView

    @BindView(R.id.video_top_tab_viewpager)
    lateinit var videoTopTabViewpager: NoScrollViewPager

    @BindView(R.id.sr_tab_refresh)
    lateinit var vspRefresh: VpSwipeRefreshLayout

    /**
     * The tab adapter stays null until the first showChannelList call creates it, so the click and
     * page handlers check it first.
     */
    private var adapter: VideoTopTabAdapter? = null
    private var myAdapter: MyAdapter? = null

    /**
     * topTabs and fragments are parallel lists: title i labels page i. Both only grow, because
     * each showChannelList call appends to them.
     */
    private var topTabs: ArrayList<String> = ArrayList()
    private var fragments: MutableList<BaseFragment> = mutableListOf()

    override
    fun getLayoutId(): Int {
        return R.layout.fragment_video_teaching
    }

    override
    fun onChildCreateView(view: View) {
        showContentLayout(false)

        // The channels come back through showChannelList, which builds the tabs and pages.
        mPresenter.getVedioChannel()

        vspRefresh.setOnRefreshListener(object :SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                if(fragments != null&& videoTopTabViewpager != null&& videoTopTabViewpager.currentItem < fragments.size){
                    // The pager index doubles as an index into fragments, because showChannelList
                    // appends tabs and fragments in the same order. The cast holds because only
                    // CauseDisastersFragment instances are added. The spinner stops when the
                    // fragment calls over(), or at once when there is no page yet.
                    val fragment = fragments.get(videoTopTabViewpager.currentItem)
                    (fragment as CauseDisastersFragment).refresh(
                        object : NewsFragment.FreshOverListenner {
                            override fun over() {
                                vspRefresh.isRefreshing = false
                            }

                        }
                    )
                } else {
                    vspRefresh.isRefreshing = false
                }
            }

        })

        ivSearch.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // This needs an attached activity because of the !!. It opens the route built from
                // the fragment_news_search layout id.
                DispatcherActivity.initData.build(activity!!, R.layout.fragment_news_search).navigation()
            }

        })

    }

    override fun setTitleBar(titleView: View) {
        hideTopTitle()
    }

    override fun onMessage(msg: String) {

    }

    override fun swipeRefresh(){

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, so the score is fetched again when the user returns.
        // AppConfig.userInfo, its authToken and its id must all be non-null, or the !! throws.
        mPresenter.getGrade(AppConfig.appToken, AppConfig.userInfo!!.authToken!!,AppConfig.userInfo!!.id!!)
    }
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onItemChildClick(
        quickAdapter: BaseQuickAdapter<*, *>?,
        view: View?,
        position: Int
    ) {
        // Only the lin_video_top_tab child is handled. The position indexes both topTabs and the
        // pager.
        when (view!!.id) {
            R.id.lin_video_top_tab -> {
                if (adapter != null) {
                    adapter!!.setSelectTopTabInfo(topTabs[position])
                    adapter!!.notifyDataSetChanged()
                }
                // A smooth jump to a different page also fires onPageSelected, which sets the same
                // selection again and scrolls the tab strip.
                videoTopTabViewpager!!.setCurrentItem(position, true)
            }
            else -> {
            }
        }
    }

    override fun showChannelList(msg: List<CategoryEntity>?) {
        // For example, an entity with parentId "121", name "A" and id "7" adds tab "A" and a page
        // for id "7". Other entities are dropped, and a null list adds nothing. Kept entities must
        // have a non-null name and id.
        msg?.filter { it.parentId!=null&&it.parentId=="121"  }?.forEach {
            topTabs.add(it.name!!)
            fragments.add(CauseDisastersFragment.newInstance(it.id!!))
        }



        if (adapter == null) {
            val manager = LinearLayoutManager(activity!!)
            manager.orientation = LinearLayoutManager.HORIZONTAL // 设置为横向滚动
            videoTopTabRecyclerView.layoutManager = manager
            adapter = VideoTopTabAdapter(R.layout.item_video_top_tab, topTabs)
            // The first tab is preselected when at least one channel was kept.
            if (!CommUtils.isEmpty(topTabs) && topTabs.size > 0) {
                adapter!!.setSelectTopTabInfo(topTabs[0])
            }
            adapter!!.setOnItemChildClickListener(this)
            videoTopTabRecyclerView.adapter = adapter
        }

        // The pager adapter is rebuilt on every call from the current lists.
        myAdapter = MyAdapter(
            childFragmentManager,
            fragments, topTabs
        )
        videoTopTabViewpager.adapter = myAdapter

        //界面变更
        videoTopTabViewpager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // This runs for swipes and for programmatic page changes alike. It highlights the
            // matching title and scrolls it into view.
            override fun onPageSelected(position: Int) {
                if (adapter != null) {
                    adapter!!.setSelectTopTabInfo(topTabs[position])
                    adapter!!.notifyDataSetChanged()
                    videoTopTabRecyclerView.smoothScrollToPosition(position)
                }
            }

        })
    }


    override fun onGetUserProfileSucceed(profileInfo: ProfileInfo?) {
        // If totalScore is null or empty, the text becomes "积分:0". If it is "35", the text becomes
        // "积分:35". profileInfo itself must be non-null.
        tvGrade.text = "积分:"+ (if(TextUtils.isEmpty(profileInfo!!.totalScore)) "0" else profileInfo.totalScore)
    }
}
