/*
 * Shows a points-rules page taken entirely from its layout. It shows the content layout, sets the
 * title and hides the title icon. Every other callback is empty.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.ui.iview.IIntegralRulesFragment
import com.ky.minetrainingapp.ui.presenter.IntegralRulesPresenter

/*
* 类描述：积分规则
*/
class IntegralRulesFragment : BaseMvpFragment<IIntegralRulesFragment, IntegralRulesPresenter>(),
    IIntegralRulesFragment, BaseQuickAdapter.OnItemChildClickListener {


    override fun getLayoutId(): Int {
        return R.layout.fragment_integral_rules
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "积分规则"
        // Unlike the details screen, which only sets the text, this one also removes the title
        // icon.
        ivTitle.visibility = View.GONE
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
