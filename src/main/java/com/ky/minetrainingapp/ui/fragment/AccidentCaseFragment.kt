/*
 * Shows a vertical list of ten default AccidentCaseInfo entries through an AccidentCaseAdapter and
 * hides the top title. Tapping any row, whatever its position, builds a navigation through
 * DispatcherActivity.initData with this fragment's context and the fragment_video_player layout
 * id. The list setup runs from onChildCreateView.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.AccidentCaseInfo
import com.ky.minetrainingapp.ui.adapter.AccidentCaseAdapter
import com.ky.minetrainingapp.ui.iview.IAccidentCaseFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.AccidentCasePresenter

class AccidentCaseFragment : BaseMvpFragment<IAccidentCaseFragment, AccidentCasePresenter>(), IAccidentCaseFragment {
    override fun getLayoutId(): Int = R.layout.fragment_accident_case
    @BindView(R.id.accident_case_recyclerview)
    lateinit var accidentCaseRecyclerView: RecyclerView
    /**
     * Backs the adapter; it is filled with ten default-constructed items before the adapter is
     * built, so the list has ten rows on first display.
     */
    private val accidentCaseInfos: MutableList<AccidentCaseInfo> = ArrayList()
    override fun onChildCreateView(rootView: View) {
        showContentLayout(false)
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        accidentCaseInfos.add(AccidentCaseInfo())
        // The adapter is built only while the field is null, so a repeated onChildCreateView on
        // the same instance reuses the existing adapter and click listener.
        if (adapter == null) {
            val manager = LinearLayoutManager(activity)
            accidentCaseRecyclerView!!.layoutManager = manager
            adapter = AccidentCaseAdapter(R.layout.item_accident_case, accidentCaseInfos)
            accidentCaseRecyclerView!!.adapter = adapter
            adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
                // position and view are ignored, so every row opens the same destination.
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    DispatcherActivity.initData.build(this@AccidentCaseFragment.mContext, R.layout.fragment_video_player).navigation()
                }
            }
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Hides the title bar rather than setting one up.
     */
    override fun setTitleBar(view: View) {
        hideTopTitle()
    }

    override fun onMessage(message: String) {

    }

    override fun swipeRefresh() {

    }

    /**
     * Null until the first onChildCreateView; its null check also keeps the list setup from
     * running twice.
     */
    var adapter: AccidentCaseAdapter? = null

}
