/*
 * Shows the signed-in user's wrong-answer questions as a vertical list loaded ten at a time, and
 * opens a question's details when its row is tapped. onChildCreateView builds the adapter once and
 * asks the presenter for the current page. The adapter's load-more callback raises pageIndex and
 * asks for the next page. The presenter answers through onGetUserQuestionsSucceed or
 * onGetUserQuestionsFailure, and both read pageIndex to tell a first load from a later page.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.KeyEvent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.model.QuestionsInfo
import com.ky.minetrainingapp.ui.adapter.QuestionsAdapter
import com.ky.minetrainingapp.ui.iview.IWrongTopicCollectionFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.WrongTopicCollectionPresenter
import com.trainingapp.utils.ToastUtil

class WrongTopicCollectionFragment : BaseMvpFragment<IWrongTopicCollectionFragment, WrongTopicCollectionPresenter>(), IWrongTopicCollectionFragment, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.wrongtopiccollection_recyclerview)
    lateinit var wrongtopiccollectionRecyclerView: RecyclerView

    /**
     * Passed to the adapter when it is built, and changed in place by the success callback, which
     * then notifies the adapter.
     */
    private val questionsInfos = mutableListOf<QuestionsInfo>()
    private var adapter: QuestionsAdapter? = null
    /**
     * 1-based number of the last page requested. It is raised before each load-more request and
     * lowered again if that request fails.
     */
    private var pageIndex = 1
    /**
     * Also marks the end of the data: a page with fewer items than this stops load-more.
     */
    private var pageSize = 10

    override fun onMessage(msg: String?) {}

    /**
     * The back key finishes the screen only while on page 1. True is returned for every key,
     * whether or not anything happened.
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && pageIndex == 1) {
            progressCancel()
            finish()
        }
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wrong_topic_collection
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // Setup runs only on the first call, so the layout manager, listeners and list binding are
        // not rebuilt on later calls.
        if (adapter == null) {
            val manager = LinearLayoutManager(activity)
            manager.orientation = LinearLayoutManager.VERTICAL
            wrongtopiccollectionRecyclerView.layoutManager = manager
            adapter = QuestionsAdapter(R.layout.item_questions, questionsInfos)
            adapter!!.onItemChildClickListener = this
            adapter!!.setEnableLoadMore(true)
            adapter!!.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // Raised before the request so the callbacks see the page being loaded.
                    pageIndex++
                    // 请求服务器查看是否还有数据
                    requestGetExamChannelList("$pageIndex", "$pageSize")
                }
            })
            wrongtopiccollectionRecyclerView.adapter = adapter
        }
        showLoadingDialog("加载中...")
        requestGetExamChannelList("$pageIndex", "$pageSize")
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {}

    /**
     * Page and size are sent as strings, with "0" as the third argument. With no presenter or no
     * user info, no request is made and neither callback runs.
     */
    private fun requestGetExamChannelList(pageIndex: String, pageSize: String) {
        if (mPresenter != null && AppConfig.userInfo != null) {
            mPresenter!!.requestGetUserQuestions(AppConfig.userInfo!!.id!!, "0", pageIndex, pageSize)
        }
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "错题集"
        ivTitle.visibility = View.GONE
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is used directly as an index into questionsInfos, the list the adapter was
        // built with.
        val info = questionsInfos[position]
        when(view!!.id) {
            R.id.rl_item_questions -> {
                DispatcherActivity
                        .build(activity!!, R.layout.fragment_question_details)
                        .putSerializable("QuestionsInfo", info)
                        .navigation()
            }
        }
    }

    override fun onGetUserQuestionsSucceed(infos: MutableList<QuestionsInfo>) {
        // Page 1 replaces the list and closes the loading dialog opened in onChildCreateView.
        // Later pages only append.
        if (pageIndex == 1) {
            questionsInfos.clear()
            progressCancel()
        }
        if(!CommUtils.isEmpty(infos)) {
            questionsInfos.addAll(infos)
        }
        if (adapter != null) adapter!!.notifyDataSetChanged()
        // 判断当前页是否有数据
        if (infos.size < pageSize) {
            if (adapter != null) adapter!!.loadMoreEnd()
        } else {
            if (adapter != null) adapter!!.loadMoreComplete()
        }
    }

    override fun onGetUserQuestionsFailure(msg: String?) {
        ToastUtil.showShort(activity!!, "数据获取失败")
        // Only the first load opened the loading dialog, so only it closes the dialog here.
        if(pageIndex == 1) {
            progressCancel()
        } else {
            // A failed later page is asked for again when the load-more row is tapped.
            pageIndex--
            if (adapter != null) adapter!!.loadMoreFail()
        }
    }
}
