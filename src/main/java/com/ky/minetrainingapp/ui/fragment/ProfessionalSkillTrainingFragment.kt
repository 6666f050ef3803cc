/*
 * Fills a two-column grid with ten SafetyFatherNodeInfo items made with the no-argument
 * constructor and shows them through SafetyTrainingAdapter with the item_safety_father_node
 * layout. All setup runs in onChildCreateView. The item list is filled first. Then, once per
 * fragment instance, the layout manager and adapter are attached, with the nullable adapter field
 * acting as the guard. The fragment registers itself as the adapter's item-child click listener
 * and hides the top title bar.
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
import com.ky.minetrainingapp.ui.iview.IProfessionalSkillTrainingFragment
import com.ky.minetrainingapp.ui.presenter.ProfessionalSkillTrainingPresenter

/**
 * 专业技术培训
 */
class ProfessionalSkillTrainingFragment :
    BaseMvpFragment<IProfessionalSkillTrainingFragment, ProfessionalSkillTrainingPresenter>(),
    IProfessionalSkillTrainingFragment,
    BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Bound by view id; it is lateinit, so reading it before binding throws
     * UninitializedPropertyAccessException.
     */
    @BindView(R.id.safety_training_fragment)
    lateinit var safetyTrainingRecyclerView: RecyclerView

    /**
     * This list is handed to SafetyTrainingAdapter when the adapter is created; the code here only
     * adds to it and never removes items.
     */
    private var safetyFatherNodeInfo = mutableListOf<SafetyFatherNodeInfo>()
    var adapter: SafetyTrainingAdapter? = null

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        // Appends ten default-built entries on every call, and nothing clears the list, so a
        // second call on the same instance leaves twenty.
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

        // The adapter is null only before the first setup, so the layout manager and adapter are
        // attached once per instance.
        if (adapter == null) {
            // With two columns and no SpanSizeLookup, every item takes one column, so ten items
            // fill five rows.
            safetyTrainingRecyclerView.layoutManager = GridLayoutManager(activity, 2)
            adapter = SafetyTrainingAdapter(R.layout.item_safety_father_node, safetyFatherNodeInfo)
            adapter!!.onItemChildClickListener = this
            safetyTrainingRecyclerView.adapter = adapter
        }
    }

    override fun swipeRefresh() {

    }

    override fun onMessage(msg: String?) {

    }

    /**
     * Hides the top title bar instead of setting a title.
     */
    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_professional_skill_training
    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
