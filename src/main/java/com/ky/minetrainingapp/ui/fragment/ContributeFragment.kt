/*
 * Shows a static contribution screen titled "我要投稿" with the title image hidden, using the
 * fragment_contribute layout; it has no list, data request or refresh, and swipeRefresh and
 * onMessage are empty.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.ui.iview.IContributeFragment
import com.ky.minetrainingapp.ui.presenter.ContributePresenter

class ContributeFragment : BaseMvpFragment<IContributeFragment, ContributePresenter>(), IContributeFragment {

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "我要投稿"
        // Only the title image is hidden; the title text set above stays visible.
        ivTitle.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_contribute
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {
    }

    override fun onMessage(msg: String?) {
    }
}
