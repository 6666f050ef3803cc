/*
 * Loads a paged news list for one channel and shows it in a vertical list whose items open a video
 * player. newInstance stores the channel id in the arguments, and onChildCreateView reads it and
 * asks the presenter for page 1; results come back through showNewsList. The first non-null result
 * builds the adapter around the returned list, and later results are appended to that list, or
 * replace it when index is back at 1 after refresh. Reaching the list end raises index and
 * requests the next page, and a page shorter than length stops further loading.
 */
package com.ky.minetrainingapp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.AppApplication
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.adapter.CauseDisastersAdapter
import com.ky.minetrainingapp.ui.iview.IStudyDynamicFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.StudyDynamicPresenter
import com.netease.neliveplayer.sdk.NELivePlayer

import kotlin.jvm.JvmStatic

/**
 * Bundle key written by newInstance and read by onChildCreateView; both must use the same key.
 */
private const val CHANNEL_ID_PARAM = "channelId"

class StudyDynamicFragment : BaseMvpFragment<IStudyDynamicFragment, StudyDynamicPresenter>(), IStudyDynamicFragment {

    /**
     * causeDisastersRecyclerView
     */
    @BindView(R.id.cause_disasters_recyclerview)
    lateinit var causeDisastersRecyclerView: RecyclerView

    /**
     * Stays null until the first non-null page arrives; showNewsList uses that null state to tell
     * the first load from later ones.
     */
    var adapter: CauseDisastersAdapter? = null

    /**
     * 监听界面数据刷新完毕
     */
    var freshListenner: NewsFragment.FreshOverListenner? = null

    /**
     * getNewsList asserts this is non-null, so the fragment needs the channel id argument, as
     * newInstance supplies, before its view is created.
     */
    private var channelId: String? = null

    /**
     * The list the adapter was built on; later pages are copied into this same object so the
     * adapter sees them.
     */
    private var mutableList: MutableList<NewsEntity>? = null

    /**
     * 1-based page number sent with each request; refresh resets it to 1 and the load-more
     * callback raises it.
     */
    private var index = 1

    /**
     * Page size; a returned page with fewer items than this is taken as the last one.
     */
    private var length = 30

    /**
     * 请求接口方式获取视频播放列表
     */
    fun getNewsList() {
        // Page number and size go out as strings; AppConfig.userInfo and its id must already be
        // set, or the !! throws.
        mPresenter.getNewsList(AppConfig.userInfo!!.id!!, channelId!!, index.toString(), length.toString())
    }

    /**
     * 当前fragment view创建后回调
     */
    override fun onChildCreateView(view: View) {
        showContentLayout(false)

        channelId = arguments!!.getString(CHANNEL_ID_PARAM)

        getNewsList()
    }

    /**
     * 设置titleBAr参数
     */
    override fun setTitleBar(titleView: View) {
        hideTopTitle()
    }

    /**
     * 显示新闻列表
     * @param mutableList MutableList<NewsEntity>
     */
    override fun showNewsList(mutableList: MutableList<NewsEntity>?) {
        // A null page is ignored, so the list, adapter and index stay as they were.
        if (mutableList == null) {
            return
        }
        if (adapter == null) {
            // The first page's list object becomes the backing list itself, so later clear and
            // addAll calls change that same object.
            this.mutableList = mutableList
            val layoutManager = LinearLayoutManager(activity!!)
            causeDisastersRecyclerView.layoutManager = layoutManager

            adapter = CauseDisastersAdapter(R.layout.item_cause_disasters, mutableList)
            causeDisastersRecyclerView.adapter = adapter
            adapter!!.setEnableLoadMore(true)
            adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Raising index before the request makes the reply count as a follow-on page,
                    // e.g. 1 becomes 2, so it is appended rather than treated as a refresh.
                    index++
                    getNewsList()
                }

            })

            adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // When dynamic loading is switched on in the config, clicks are refused until
                    // NELivePlayer.isDynamicLoadReady() is true; a null anywhere in the config
                    // chain skips the check.
                    if (AppApplication.context.config != null) {
                        if (AppApplication.context.config!!.dynamicLoadingConfig != null) {
                            if (AppApplication.context.config!!.dynamicLoadingConfig.isDynamicLoading) {
                                if (!NELivePlayer.isDynamicLoadReady()) {
                                    showToast("请等待加载so文件")
                                    return
                                }
                            }
                        }
                    }
                    // The tapped entry's fields go to the video player screen as extras;
                    // whetherOrNotCollect and whetherOrNotThumb must be non-null or the !! throws.
                    DispatcherActivity
                            .initData
                            .build(mContext, R.layout.fragment_video_player)
                            .putString("url", this@StudyDynamicFragment.mutableList!![position].videoUrl)
                            .putString("contentId", this@StudyDynamicFragment.mutableList!![position].id)
                            .putString("comments", this@StudyDynamicFragment.mutableList!![position].comments)
                            .putString("forwards", this@StudyDynamicFragment.mutableList!![position].forwards)
                            .putString("thumbs", this@StudyDynamicFragment.mutableList!![position].thumbs)
                            .putBoolean("whetherOrNotCollect", this@StudyDynamicFragment.mutableList!![position].whetherOrNotCollect!!)
                            .putBoolean("is_thumbs", this@StudyDynamicFragment.mutableList!![position].whetherOrNotThumb!!)
                            .navigation()
                }
            })

        } else {

            // index 1 with an existing adapter means refresh reset it, so old items are dropped
            // and the refresh listener is told before the new page is added.
            if (index == 1) {
                this.mutableList!!.clear()
                if (freshListenner != null) {
                    freshListenner!!.over()
                }
            }
            this.mutableList!!.addAll(mutableList)
            adapter!!.notifyDataSetChanged()
        }
        if (adapter == null) return

        // Checks the page just received, not the whole list: 30 items mean more may follow, while
        // 12 items end load-more for good.
        if (mutableList.size < length) {
            adapter!!.loadMoreEnd(true)
        } else {
            adapter!!.loadMoreComplete()
        }
    }

    /**
     * 刷新
     */
    fun refresh(freshOverListenner: NewsFragment.FreshOverListenner) {
        // Kept so showNewsList can call it once the page-1 reply arrives.
        freshListenner = freshOverListenner
        index = 1
        getNewsList()
    }

    /**
     * 加载状态
     * @param msg String
     */
    override fun onMessage(msg: String) {}

    /**
     * 获取layout id
     * @return Int
     */
    override fun getLayoutId(): Int = R.layout.fragment_study_dynamic

    /**
     * 重新刷新
     */
    override fun swipeRefresh() {}

    /**
     * 返回键监听
     * @return Boolean
     */
    override fun onBackPressed(): Boolean = false

    companion object {

        @JvmStatic
        fun newInstance(channelId: String) =
                StudyDynamicFragment().apply {
                    // Passing the channel id through arguments lets it survive the system
                    // recreating the fragment through its no-argument constructor.
                    arguments = Bundle().apply {
                        putString(CHANNEL_ID_PARAM, channelId)
                    }
                }
    }
}
