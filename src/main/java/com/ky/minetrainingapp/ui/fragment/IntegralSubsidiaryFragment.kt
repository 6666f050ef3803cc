/*
 * Shows a vertical list of sub-item rows backed by subsidiaryInfos. On view creation it builds the
 * adapter once, then appends four default-constructed SubsidiaryInfo objects and refreshes. The
 * rows therefore come from empty models rather than loaded data. It hides the top title and leaves
 * its click, refresh and message callbacks empty, and unlike the sibling screens it does not
 * implement a view interface.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.SubsidiaryInfo
import com.ky.minetrainingapp.ui.adapter.IntegralSubsidiaryAdapter
import com.ky.minetrainingapp.ui.iview.IIntegralSubsidiaryFragment
import com.ky.minetrainingapp.ui.presenter.IntegralSubsidiaryPresenter
import java.util.ArrayList

/*
* 类描述：积分子项
*/
class IntegralSubsidiaryFragment : BaseMvpFragment<IIntegralSubsidiaryFragment, IntegralSubsidiaryPresenter>(),
        BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.integral_subsidiary_recyclerview)
    lateinit var integralSubsidiaryRecyclerview: RecyclerView

    private var adapter: IntegralSubsidiaryAdapter? = null
    /**
     * Shared with the adapter and filled in place, so notifyDataSetChanged sees every append.
     */
    private val subsidiaryInfos: MutableList<SubsidiaryInfo> = ArrayList()

    override fun getLayoutId(): Int {
        return R.layout.fragment_integral_subsidiary
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        // Built only when absent, so a second onChildCreateView on the same instance reuses the
        // adapter.
        if (adapter == null) {
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            integralSubsidiaryRecyclerview.layoutManager = layoutManager
            adapter = IntegralSubsidiaryAdapter(R.layout.item_integral_subsidiary, subsidiaryInfos)
            adapter!!.setOnItemChildClickListener(this)
            integralSubsidiaryRecyclerview.adapter = adapter
        }

        // Each call adds four entries with default values, giving four rows on first creation.
        subsidiaryInfos.add(SubsidiaryInfo())
        subsidiaryInfos.add(SubsidiaryInfo())
        subsidiaryInfos.add(SubsidiaryInfo())
        subsidiaryInfos.add(SubsidiaryInfo())
        adapter!!.notifyDataSetChanged()

    }

    override fun setTitleBar(titleView: View?) {
        // Hides the top title bar entirely instead of setting title text.
        hideTopTitle()
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
    }

    override fun swipeRefresh() {

    }

    override fun onMessage(msg: String?) {

    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
