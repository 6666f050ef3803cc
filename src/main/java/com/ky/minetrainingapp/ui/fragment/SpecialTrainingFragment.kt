/*
 * Shows a two-column grid of ten placeholder SafetyFatherNodeInfo entries. onChildCreateView fills
 * the list with default-constructed items and, only if no adapter exists yet, sets up the grid
 * layout and a SafetyTrainingAdapter over that same list. The fragment registers itself as the
 * adapter's item-child click listener, but its onItemChildClick body is empty, so child clicks
 * have no effect.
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
import com.ky.minetrainingapp.ui.iview.ISpecialTrainingFragment
import com.ky.minetrainingapp.ui.presenter.SpecialTrainingPresenter

import java.util.ArrayList

class SpecialTrainingFragment : BaseMvpFragment<ISpecialTrainingFragment, SpecialTrainingPresenter>(), ISpecialTrainingFragment, BaseQuickAdapter.OnItemChildClickListener {
    /**
     * safetyTrainingRecyclerView
     */
    @BindView(R.id.safety_training_fragment)
    lateinit var safetyTrainingRecyclerView: RecyclerView

    /**
     * Set once in onChildCreateView; the null check there keeps a later view creation from
     * building a second adapter.
     */
    var adapter: SafetyTrainingAdapter? = null

    /**
     * The adapter is handed this list object itself, so entries added here later show up only
     * after the adapter is notified.
     */
    private var safetyFatherNodeInfo: MutableList<SafetyFatherNodeInfo> = ArrayList()

    /**
     * 当前fragment view创建后回调
     */
    override fun onChildCreateView(view: View) {
        showContentLayout(false)

        // Each call appends, so the grid holds ten empty entries on first creation; if
        // onChildCreateView runs again, the list grows to twenty while the existing adapter keeps
        // using it.
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())
        safetyFatherNodeInfo.add(SafetyFatherNodeInfo())

        if (adapter == null) {
            // Two columns, so the ten entries lay out as five rows.
            val layoutManager = GridLayoutManager(activity, 2)
            safetyTrainingRecyclerView.layoutManager = layoutManager

            adapter = SafetyTrainingAdapter(R.layout.item_safety_father_node, safetyFatherNodeInfo)
            adapter!!.setOnItemChildClickListener(this)
            safetyTrainingRecyclerView.adapter = adapter
        }

    }

    /**
     * 设置titleBar参数
     */
    override fun setTitleBar(titleView: View) {
        hideTopTitle()
    }

    /**
     * item子控件的点击监听
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {

    }

    /**
     * 加载状态
     * @param msg String
     */
    override fun onMessage(msg: String) {
    }

    /**
     * 获取layout id
     * @return Int
     */
    override fun getLayoutId(): Int = R.layout.fragment_special_training

    /**
     * 重新刷新
     */
    override fun swipeRefresh() {}

    /**
     * 返回键监听
     * @return Boolean
     */
    override fun onBackPressed(): Boolean = false

}
