/*
 * Shows a paged list of the user's collected or browsed news items, chosen by the RequestType
 * argument, and opens a tapped item in a video or web detail screen. onChildCreateView builds the
 * adapter once and asks for page 1. The load-more listener raises pageIndex before each later
 * request, and the success and failure callbacks read that same pageIndex to decide whether to
 * replace, append or roll back. Like and collect changes arriving as VedioThumbsChangeEvent are
 * written back into collectionInfos by list position, so the fragment stays registered on EventBus
 * from view creation until onDestroy.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.event.VedioThumbsChangeEvent
import com.ky.minetrainingapp.model.CollectionInfo
import com.ky.minetrainingapp.ui.adapter.MyCollectionAdapter
import com.ky.minetrainingapp.ui.iview.IMyCollectionFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.MyCollectionPresenter
import com.trainingapp.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MyCollectionFragment : BaseMvpFragment<IMyCollectionFragment, MyCollectionPresenter>(), IMyCollectionFragment, BaseQuickAdapter.OnItemChildClickListener {

    /**
     * 我的收藏
     */
    @BindView(R.id.my_collection_recyclerview)
    lateinit var myCollectionRecyclerView: RecyclerView

    private var adapter: MyCollectionAdapter? = null

    private var newsEntity: NewsEntity? = null
    /**
     * 我的收藏
     */
    private var collectionInfos: MutableList<CollectionInfo> = mutableListOf()

    /**
     * One-based number of the page most recently requested. The result callbacks compare it with 1
     * to tell a fresh load from a later page.
     */
    private var pageIndex = 1
    /**
     * Page size, and also the end-of-data test: a returned page shorter than this stops load-more.
     */
    private var pageSize = 10
    override fun getLayoutId(): Int {
        return R.layout.fragment_my_collection
    }

    /**
     * Argument key and the two values that select collection mode or history mode.
     */
    companion object{
        var MY_COLLECTION = "my_collection"
        var BROWSING_HISTORY = "browsing_history"
        var REQUEST_TYPE = "RequestType"
    }

    private var requestType: String = MY_COLLECTION
    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        EventBus.getDefault().register(this)

        // Any value other than MY_COLLECTION, not only BROWSING_HISTORY, selects history mode for
        // both the title and requestNews.
        requestType = getStringExtra(REQUEST_TYPE, MY_COLLECTION)
        if (MY_COLLECTION == requestType){
            tvTitle.text  = "我的收藏"
        }else{
            tvTitle.text  = "浏览历史"
        }

        // The adapter, layout manager and load-more wiring are built only once per fragment
        // instance.
        if (adapter == null) {
            val manager = LinearLayoutManager(activity!!)
            manager.orientation = LinearLayoutManager.VERTICAL
            myCollectionRecyclerView!!.layoutManager = manager

            adapter = MyCollectionAdapter(R.layout.item_my_collection, collectionInfos)
            adapter!!.onItemChildClickListener = this
            adapter!!.setEnableLoadMore(true)
            adapter!!.setOnLoadMoreListener {
                // For example, after page 1 the first scroll to the end requests page 2 with size
                // 10. If that fails, onGetCollectNewsFailure steps pageIndex back to 1.
                pageIndex += 1
                requestNews("" + this@MyCollectionFragment.pageIndex, "" + pageSize)
            }

            myCollectionRecyclerView!!.adapter = adapter
        }
        showLoadingDialog("加载中...")
        requestNews("" + pageIndex, "" + pageSize)
    }

    /**
     * Page values travel as strings. The endpoint follows requestType, and nothing is sent while
     * the presenter is null.
     */
    private fun requestNews(pageIndex: String, pageSize: String) {
        if (mPresenter != null) {
            //收藏
            if (MY_COLLECTION == requestType){
                mPresenter.requestGetCollectNews(pageIndex, pageSize)
            }else{//浏览历史
                mPresenter.requestGetBrowserNews(pageIndex, pageSize)
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun setTitleBar(titleView: View?) {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only rows with deleteFlag "0" and a non-null newsEntity open a detail screen; anything
        // else shows a toast. Null or empty counters become "0" and null flags become false before
        // they are passed on. The list position is passed along so that a later change event can
        // index collectionInfos.
        when (view!!.id) {
            R.id.item_my_collection -> {
                val info = collectionInfos[position]
                if (info != null && "0" == info.deleteFlag && info.newsEntity != null) {
                    newsEntity = info.newsEntity

                    var comments = newsEntity!!.comments
                    if (comments == null || comments == "") comments = "0"
                    var forwards = newsEntity!!.forwards
                    if (forwards == null || forwards == "") forwards = "0"
                    var thumbs = newsEntity!!.thumbs
                    if (thumbs == null || thumbs == "") thumbs = "0"
                    var whetherOrNotThumb = newsEntity!!.whetherOrNotThumb
                    if (whetherOrNotThumb == null) whetherOrNotThumb = false
                    var whetherOrNotCollect = newsEntity!!.whetherOrNotCollect
                    if (whetherOrNotCollect == null) whetherOrNotCollect = false
                    // The "video_detail_fullScreen" template opens the player with the raw
                    // videoUrl under the key "contentId". Any other template opens the web detail
                    // screen under "content_id", the key NewsDetailsFragment reads, with "http:"
                    // prefixed to the scheme-relative url.
                    if ("video_detail_fullScreen" == newsEntity!!.detailTemplate) {
                        DispatcherActivity.initData.build(activity!!, R.layout.fragment_video_player)
                                .putString("url", newsEntity!!.videoUrl)
                                .putString("contentId", newsEntity!!.id)
                                .putString("comments", comments)
                                .putString("forwards", forwards)
                                .putString("thumbs", thumbs)
                                .putBoolean("whetherOrNotCollect", whetherOrNotCollect)
                                .putBoolean("is_thumbs", whetherOrNotThumb)
                                .putInt("position", position)
                                .navigation()
                    } else {
                        val url = "http:" + newsEntity!!.url
                        DispatcherActivity.initData.build(activity!!, R.layout.fragment_news_details)
                                .putString("url", url)
                                .putString("content_id", newsEntity!!.id)
                                .putString("comments", comments)
                                .putString("forwards", forwards)
                                .putString("thumbs", thumbs)
                                .putBoolean("is_thumbs", whetherOrNotThumb)
                                .putBoolean("whetherOrNotCollect", whetherOrNotCollect)
                                .putInt("position", position)
                                .navigation()
                    }
                } else {
                    ToastUtil.showShort(activity!!, "新闻已删除")
                }
            }
        }
    }

    override fun onGetCollectNewsSucceed(infos: MutableList<CollectionInfo>) {
        // A first page replaces the list and closes the loading dialog; later pages append. For
        // example, 7 items against a pageSize of 10 calls loadMoreEnd, while a full 10 calls
        // loadMoreComplete so the next page can be requested.
        if (pageIndex == 1) {
            collectionInfos.clear()
            progressCancel()
        }
        if (!CommUtils.isEmpty(infos)) {
            collectionInfos.addAll(infos)
        }
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
        if (infos.size < pageSize) {
            if (adapter != null) {
                adapter!!.loadMoreEnd()
            }
        } else {
            if (adapter != null) {
                adapter!!.loadMoreComplete()
            }
        }
    }

    override fun onMessage(msg: String?) {

    }

    override fun onGetCollectNewsFailure(error: String?) {
        // A failed first page only closes the dialog and leaves the current list untouched.
        if (pageIndex == 1) {
            progressCancel()
        } else {
            // A failed later page is asked for again when the load-more row is tapped.
            pageIndex -= 1
            adapter?.loadMoreFail()
        }
        ToastUtil.showShort(activity!!, error)
    }

    /**
     * 修改视频点赞数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: VedioThumbsChangeEvent) {
        // The event's position indexes collectionInfos directly, so it must still match the row
        // that opened the detail screen. The count is stored as its string form, and both flags
        // are overwritten.
        collectionInfos[event.position!!].newsEntity.thumbs = event.num!!.toString()
        collectionInfos[event.position!!].newsEntity.whetherOrNotThumb = event.isPlus!!
        collectionInfos[event.position!!].newsEntity.whetherOrNotCollect = event.isCollect!!
        if (adapter != null) {
            adapter!!.notifyDataSetChanged()
        }
    }
}
