/*
 * Shows a vertical list of ConcernsThreeViolationsInfo rows with the top title hidden, and every
 * row opens the video player screen. When the view is created, the fragment appends default
 * entries to a list it owns. Then, once per fragment instance, it attaches a linear layout manager
 * and an adapter built over that list. No data comes from the presenter here: swipeRefresh and
 * onMessage do nothing, so the rows stay as created.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.ConcernsThreeViolationsInfo
import com.ky.minetrainingapp.ui.adapter.ConcernsThreeViolationsInfoAdapter
import com.ky.minetrainingapp.ui.iview.IConcernsThreeViolationsFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.ConcernsThreeViolationsPresenter

class ConcernsThreeViolationsFragment : BaseMvpFragment<IConcernsThreeViolationsFragment, ConcernsThreeViolationsPresenter>(), IConcernsThreeViolationsFragment {

    var adapter: ConcernsThreeViolationsInfoAdapter? = null
    /**
     * The list handed to the adapter at creation; the ten rows below are appended to it on every
     * onChildCreateView call.
     */
    private val concernsThreeViolationsInfos = mutableListOf<ConcernsThreeViolationsInfo>()

    @BindView(R.id.concerns_three_violations_recyclerview)
    lateinit var concernsThreeViolationsRecyclerView: RecyclerView

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        // Fill the list with ten empty entries
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())
        concernsThreeViolationsInfos.add(ConcernsThreeViolationsInfo())

        // Setup runs only while no adapter exists, so a later onChildCreateView call on the same
        // instance keeps the first adapter and listener, while the ten additions above still run.
        if (adapter == null) {
            val linearLayoutManager = LinearLayoutManager(activity)
            concernsThreeViolationsRecyclerView.layoutManager = linearLayoutManager
            adapter = ConcernsThreeViolationsInfoAdapter(R.layout.item_concerns_three_violations, concernsThreeViolationsInfos)
            concernsThreeViolationsRecyclerView.adapter = adapter
            // The handler ignores the row and its position, so every row, whether position 0 or 9,
            // opens the same fragment_video_player layout through DispatcherActivity.
            adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    DispatcherActivity.initData.build(mContext, R.layout.fragment_video_player).navigation()
                }
            }
        }
    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_concerns_three_violations
    }
    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {
    }

    override fun onMessage(msg: String?) {
    }
}
