/*
 * Runs a keyword news search and shows the results as a paged vertical list. Tapping the start
 * button resets index to 1, shows the refresh spinner and asks the presenter for that page of the
 * entered text. The presenter answers through showNewsList: the first result with items builds the
 * adapter, and later answers clear the list for page 1 or append for higher pages. Load more
 * raises index and repeats the same request. Tapping a result opens the news details screen.
 */
package com.ky.minetrainingapp.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.adapter.NewsDynamicAdapter
import com.ky.minetrainingapp.ui.iview.ISearchNewsFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.SearchNewsPresenter

class SearchNewsFragment : BaseMvpFragment<ISearchNewsFragment, SearchNewsPresenter>(), ISearchNewsFragment {
    override fun onMessage(msg: String?) {
    }

    override fun swipeRefresh() {
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_search
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    @BindView(R.id.tv_news_search_start)
    lateinit var tvSearchStart: TextView

    @BindView(R.id.rc_news_search_result)
    lateinit var newsSearchRecyclerView: RecyclerView

    @BindView(R.id.et_news_search_result_content)
    lateinit var etSearchContent: EditText

    @BindView(R.id.iv_news_search_result_back)
    lateinit var ivBack: ImageView
    /**
     * Page number sent to the presenter: 1 for each new search, raised by one on every load-more
     * request.
     */
    private var index: Int? = 1
    /**
     * Page size; a page with fewer items than this ends paging.
     */
    private var length: Int? = 30
    private var adapter: NewsDynamicAdapter? = null
    /**
     * The list the adapter shows; after the first result it is the same object as that result's
     * list.
     */
    private var data: MutableList<NewsEntity>? = null
    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        initListenner()

    }

    override fun showNewsList(newsList: MutableList<NewsEntity>?) {
        // Stops the spinner and turns pull-to-refresh off again; it is switched on only while a
        // search request runs.
        swipeRefreshLayout.isRefreshing = false;
        swipeRefreshLayout.isEnabled = false;
        // Only before any list exists: an empty first answer just shows a "no results, try again"
        // toast and leaves the screen unchanged.
        if (data == null && newsList != null && newsList.isEmpty()) {
            showToast("没有关键词搜索结果，请重新输入")
            return
        }

        if (adapter == null) {
            this.data = newsList
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            newsSearchRecyclerView.layoutManager = layoutManager
            adapter = NewsDynamicAdapter(this.data!!)
            adapter?.initItemTypes();
            newsSearchRecyclerView.adapter = adapter
            adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // For example, after page 1 this requests page 2, reading the keyword from the
                    // edit text again at that moment.
                    index = index!! + 1;
                    getSearchNewsList()
                }
            })
            adapter?.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                    // newsList is the object stored in data, so later clears and appends show up
                    // here and position matches the displayed row.
                    var thumbs: String? = newsList!![position].thumbs
                    if (null == thumbs || thumbs == "") {
                        // A missing or empty thumbs count is passed on as "0".
                        thumbs = "0"
                    }
                    DispatcherActivity.initData
                            .build(mContext, R.layout.fragment_news_details)
                            .putString("url", "http:" + newsList!![position].url)
                            .putString("content_id", newsList!![position].id)
                            .putString("comments", newsList!![position].comments)
                            .putString("forwards", newsList!![position].forwards)
                            .putString("thumbs", thumbs)
                            .putBoolean("is_thumbs", newsList!![position].whetherOrNotThumb!!)
                            .putBoolean("whetherOrNotCollect", newsList!![position].whetherOrNotCollect!!)
                            .putInt("position", position)
                            .navigation()
                }
            }
        } else {
            // The first page replaces the list, later pages are appended
            if (index == 1) {
                data?.clear()
            }
            if (newsList != null)
                this.data?.addAll(newsList)
            adapter?.notifyDataSetChanged()

        }

        if (adapter == null) {
            return;
        }
        if (newsList != null) {
            // With length 30, a page of 12 items calls loadMoreEnd(true) and ends paging, while a
            // full page of 30 calls loadMoreComplete so scrolling can ask for the next page.
            if (newsList.size < length!!) {
                adapter?.loadMoreEnd(true)
            } else {
                adapter?.loadMoreComplete()
            }
        } else {
            // A null answer finishes the current load without ending paging, so load more can fire
            // again.
            adapter?.loadMoreComplete()
        }
    }

    fun getSearchNewsList() {
        // Uses the current text and the current index, so callers must set index first.
        mPresenter.toSearchNews(etSearchContent.text.toString(), index, length)
    }

    @SuppressLint("WrongConstant", "ServiceCast")
    private fun initListenner() {
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                (context as Activity).finish()
            }
        })

        tvSearchStart.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                swipeRefreshLayout.isEnabled = true
                swipeRefreshLayout.isRefreshing = true;
                // Toggles the soft keyboard, so a keyboard left open while typing is closed.
                var manager= context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                manager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,0)
                // Back to the first page so showNewsList replaces the old results instead of
                // appending to them.
                index = 1
                getSearchNewsList()
            }
        })
    }

    override fun setTitleBar(titleView: View?) {
        // This screen has no title row.
        llTitle.visibility = View.GONE
    }
}
