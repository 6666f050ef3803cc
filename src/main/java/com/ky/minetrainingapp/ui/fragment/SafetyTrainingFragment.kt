/*
 * Shows a two-column grid of safety training nodes through SafetyTrainingAdapter, filled with ten
 * blank SafetyFatherNodeInfo items when the fragment view is created. The adapter and grid layout
 * manager are set up only on the first call, guarded by the null check on adapter. Child-view taps
 * inside grid items are sent to this fragment's onItemChildClick. The fragment hides the top title
 * bar and does not consume back presses.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.SafetyFatherNodeInfo
import com.ky.minetrainingapp.ui.adapter.SafetyTrainingAdapter
import com.ky.minetrainingapp.ui.iview.ISafetyTrainingFragment
import com.ky.minetrainingapp.ui.presenter.SafetyTrainingPresenter

class SafetyTrainingFragment : BaseMvpFragment<ISafetyTrainingFragment, SafetyTrainingPresenter>(), ISafetyTrainingFragment, BaseQuickAdapter.OnItemChildClickListener {
    override fun onMessage(msg: String?) {

    }

    override fun swipeRefresh() {

    }
    override fun getLayoutId(): Int {
        return R.layout.fragment_safety_training
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    @BindView(R.id.safety_training_fragment)
    lateinit var safetyTrainingRecyclerView: RecyclerView
    /**
     * Null until onChildCreateView builds it, so it also marks whether the grid has already been
     * set up.
     */
    var adapter: SafetyTrainingAdapter? = null
    /**
     * The list handed to the adapter when it is built; items are added to it before the adapter is
     * created.
     */
    private var safetyFatherNodeInfo: MutableList<SafetyFatherNodeInfo> = mutableListOf()

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // Ten placeholder nodes fill the grid
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        this.safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        if (adapter == null) {
            // Two items per row.
            val layoutManager = GridLayoutManager(activity, 2)
            safetyTrainingRecyclerView.layoutManager = layoutManager
            adapter = SafetyTrainingAdapter(R.layout.item_safety_father_node, safetyFatherNodeInfo)
            // Routes taps on child views inside each item to this fragment.
            adapter!!.setOnItemChildClickListener(this)
            safetyTrainingRecyclerView.adapter = adapter
        }

    }

    override fun setTitleBar(titleView: View?) {
        // This screen shows no top title.
        hideTopTitle()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

}
