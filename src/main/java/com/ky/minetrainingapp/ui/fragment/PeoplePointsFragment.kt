/*
 * Shows a read-only summary of a user's name, department, affiliated coal mine and points. The
 * data comes from a ProfileInfo passed in as a serializable extra under the key "ProfileInfo". The
 * fields are filled once when the view is created and no presenter calls are made, so the screen
 * does not change after that.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.BindView

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.ui.iview.IPeoplePointsFragment
import com.ky.minetrainingapp.ui.presenter.PeoplePointsPresenter

class PeoplePointsFragment: BaseMvpFragment<IPeoplePointsFragment, PeoplePointsPresenter>(),IPeoplePointsFragment{

    @BindView(R.id.tv_user_name)
    lateinit var tvUserName: TextView

    @BindView(R.id.tv_department)
    lateinit var tvDepartment: TextView

    @BindView(R.id.tv_affilatedcoalmine)
    lateinit var tvAffilatedCoalMine: TextView

    @BindView(R.id.tv_total_score)
    lateinit var tvTotalScore: TextView

    @BindView(R.id.tv_use_score)
    lateinit var tvUseScore: TextView

    private var profileInfo:ProfileInfo?=null

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // If the extra is absent the cast gives null and the labels keep their layout text.
        profileInfo = getSerializableExtra("ProfileInfo") as ProfileInfo?
        profileInfo?.let {
            tvUserName.text=""+it.username
            tvAffilatedCoalMine.text=""+it.affiliatedCoalMine
            tvDepartment.text=""+it.department
            // Concatenating with "" turns each value into a String; a null or empty score is shown
            // as "0" instead.
            tvTotalScore.text=""+if (TextUtils.isEmpty(it.totalScore)) "0" else it.totalScore
            tvUseScore.text=""+if (TextUtils.isEmpty(it.convertibleScore)) "0" else it.convertibleScore
        }
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text="学习兴企"
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_people_points
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {

    }

    override fun onMessage(msg: String?) {

    }
}
