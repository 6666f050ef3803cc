/*
 * Shows one news channel as a paged list and opens a tapped row in either a video player or a
 * details page. The channel id comes from the arguments that newInstance builds. onChildCreateView
 * asks the presenter for the first page, and the presenter answers through showNewsList, which
 * builds the adapter once and later appends rows, or replaces them when index is back at 1.
 * Reaching the end of the list raises index and fetches again, while refresh resets index to 1 and
 * keeps a listener to call when that page arrives. The fragment stays on EventBus from view
 * creation until onDestroy, so thumbs events can update the shown rows.
 */
package com.ky.minetrainingapp.ui.fragment

import android.os.Bundle
import android.text.TextUtils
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
import com.ky.minetrainingapp.event.VedioThumbsChangeEvent
import com.ky.minetrainingapp.ui.adapter.CauseDisastersAdapter
import com.ky.minetrainingapp.ui.iview.ICauseDisastersFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.CauseDisastersPresenter
import com.netease.neliveplayer.sdk.NELivePlayer

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Argument key written by newInstance and read back in onChildCreateView.
 */
private const val CHANNEL_ID_PARAM = "channelId"

/**
 * 新闻列表Fragment
 */
class CauseDisastersFragment : BaseMvpFragment<ICauseDisastersFragment,  CauseDisastersPresenter>(), ICauseDisastersFragment {

    @BindView(R.id.cause_disasters_recyclerview)
    lateinit var causeDisastersRecyclerView: RecyclerView

    /**
     * Page number sent to the presenter: load-more raises it and refresh sets it back to 1.
     */
    private var index = 1 //起始下标,分页从1开始
    /**
     * Page size: a page that comes back shorter than this ends load-more.
     */
    private var length = 30 //条目条数.
    /**
     * Becomes the adapter's backing list when the first page arrives, and every later page is
     * added to this same list.
     */
    private var mutableList: MutableList<NewsEntity>? = null

    var adapter: CauseDisastersAdapter?=null

    //新闻分类id
    private var channelId: String?=null

    override fun onChildCreateView(view: View) {
        showContentLayout(false)
        // Paired with the unregister in onDestroy, so thumbs events reach this fragment for as
        // long as it exists.
        EventBus.getDefault().register(this)
        // Throws unless the arguments were set, as newInstance does.
        channelId=arguments!!.getString(CHANNEL_ID_PARAM)
        getNewsList()
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_cause_disasters
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {

    }

    override fun onMessage(msg: String?) {
    }

    /**
     * 获取新闻列表
     */
    fun getNewsList(){
        // Both ids must already be set or the !! throws; with index 3 and length 30 this asks for
        // the third page of 30 rows.
        mPresenter.getNewsList(AppConfig.userInfo!!.id!!, channelId!!, index.toString(), length.toString())
    }

    override fun setTitleBar(titleView: View) {
        hideTopTitle()
    }

    override fun showNewsList(newsList: MutableList<NewsEntity>?) {
        if (newsList == null){
            return
        }
        // Only the first response builds the adapter and wires its listeners; later responses take
        // the else branch.
        if (adapter==null){
            mutableList=newsList
            causeDisastersRecyclerView.layoutManager=LinearLayoutManager(activity)
            adapter= CauseDisastersAdapter(R.layout.item_cause_disasters,mutableList!!)
            causeDisastersRecyclerView.adapter=adapter

            adapter!!.setEnableLoadMore(true)

            //设置加载更多
            adapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                // The page number rises before the fetch, so from index 1 the next request asks
                // for page 2 and showNewsList appends its rows.
                override fun onLoadMoreRequested() {
                    ++index
                    getNewsList()
                }
            })

            adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    var newsEntity =  newsList[position]
                    // Rows with a video url open the player and all other rows open the details
                    // page.
                    if (newsEntity != null && !TextUtils.isEmpty(newsEntity.videoUrl)) {
                        // When dynamic loading is configured and the player is not ready, the tap
                        // only shows a toast and goes nowhere.
                        if (AppApplication.context.config != null
                                && AppApplication.context.config!!.dynamicLoadingConfig != null
                                && AppApplication.context.config!!.dynamicLoadingConfig.isDynamicLoading
                                && !NELivePlayer.isDynamicLoadReady()) {
                            showToast("请等待加载so文件")
                            return
                        }
                        // The position is passed along and comes back in VedioThumbsChangeEvent,
                        // where it is used to find this row again.
                        DispatcherActivity.initData.build(this@CauseDisastersFragment.mContext, R.layout.fragment_video_player)
                                .putString("url",mutableList!![position].videoUrl)
                                .putString("contentId",mutableList!![position].id)
                                .putString("comments",mutableList!![position].comments)
                                .putString("forwards",mutableList!![position].forwards)
                                .putString("thumbs", mutableList!![position].thumbs)
                                .putBoolean("whetherOrNotCollect", mutableList!![position].whetherOrNotCollect!!)
                                .putBoolean("is_thumbs", mutableList!![position].whetherOrNotThumb!!)
                                .putInt("position",position)
                                .navigation()
                    } else {
                        // A missing or empty thumb count is sent as "0".
                        var thumbs = newsEntity.thumbs
                        if (thumbs == null || thumbs == "") {
                            thumbs = "0"
                        }
                        DispatcherActivity.initData.build(this@CauseDisastersFragment.mContext, R.layout.fragment_news_details)
                                .putString("url","http:${newsEntity.url}")
                                .putString("content_id",newsEntity.id)
                                .putString("comments",newsEntity.comments)
                                .putString("forwards",newsEntity.forwards)
                                .putString("thumbs", thumbs)
                                .putBoolean("whetherOrNotCollect", newsEntity.whetherOrNotCollect!!)
                                .putBoolean("is_thumbs", newsEntity.whetherOrNotThumb!!)
                                .putInt("position",position)
                                .navigation()

                    }
                }
            })
        }else {
            // Reaching here with index 1 means a refresh, so the old rows are dropped and the
            // waiting refresh listener is told.
            if (index == 1) {
                mutableList!!.clear()
                freshListenner?.over()
            }
            mutableList!!.addAll(newsList)
            adapter!!.notifyDataSetChanged()
        }

        if (adapter == null){
            return
        }
        // For example, 12 rows against a length of 30 marks the end, while a full 30 completes
        // this load and lets another request fire.
        if (newsList.size < length) {
            adapter!!.loadMoreEnd(true)
        } else {
            adapter!!.loadMoreComplete()
        }

    }

    var freshListenner: NewsFragment.FreshOverListenner?=null

    /**
     * The listener is only called back when the page-1 response reaches showNewsList after the
     * adapter already exists.
     */
    fun refresh(freshOverListenner: NewsFragment.FreshOverListenner){
        index = 1
        freshListenner=freshOverListenner
        getNewsList()
    }

    /**
     * 接收点击点赞消息的返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun thumbs(messageEvent: VedioThumbsChangeEvent) {
        // Only the list holding that video at the event's position takes it: other channels post
        // their own positions.
        if (mutableList?.getOrNull(messageEvent.position!!)?.id != messageEvent.contentId) return
        // The guard above matched both position and contentId, so this row is the one the event
        // names.
        mutableList!![messageEvent.position!!].thumbs = messageEvent.num!!.toString()
        mutableList!![messageEvent.position!!].whetherOrNotThumb = messageEvent.isPlus!!
        mutableList!![messageEvent.position!!].whetherOrNotCollect = messageEvent.isCollect!!
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Stores the channel id in the arguments so that onChildCreateView can read it when the view
     * is created.
     */
    companion object {
        @JvmStatic
        fun newInstance(channelId: String) =
                CauseDisastersFragment().apply {
                    arguments = Bundle().apply {
                        putString(CHANNEL_ID_PARAM, channelId)
                    }
                }
    }
}
