/*
 * Shows the unit registration layout with its top title hidden. It uses the safety-training view
 * interface and presenter types, but none of its code calls the presenter or loads data.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.ui.iview.ISafetyTrainingFragment
import com.ky.minetrainingapp.ui.presenter.SafetyTrainingPresenter

/**
 * 单位注册
 */

class UnitRegisteredFragment : BaseMvpFragment<ISafetyTrainingFragment, SafetyTrainingPresenter>(),
    ISafetyTrainingFragment {



    override fun onBackPressed(): Boolean {
        return false
    }


    /**
     * Nothing is loaded here, so only the layout's own content shows.
     */
    override fun onChildCreateView(view: View) {
        showContentLayout(false)
    }

    override fun setTitleBar(titleView: View) {
        hideTopTitle()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_unit_registered
    }

    /**
     * Presenter messages and refresh gestures are ignored.
     */
    override fun onMessage(msg: String) {
    }

    override fun swipeRefresh() {
    }


}
