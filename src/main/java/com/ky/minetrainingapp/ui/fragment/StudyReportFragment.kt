/*
 * Shows a user's study score and rankings, taken from a serialized ProfileInfo extra, above a
 * paged list of RulesInfo rows loaded through StudyReportPresenter. onChildCreateView fills the
 * header, builds the adapter once and requests the current page. The adapter's load-more listener
 * advances pageIndex and requests the next page. The presenter answers through
 * onGetOrderInTeamSucceed or onGetOrderInTeamFailure, which append to the list the adapter shares
 * and set its load-more state.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.model.RulesInfo
import com.ky.minetrainingapp.ui.adapter.IntegralRulesAdapter
import com.ky.minetrainingapp.ui.iview.IStudyReportFragment
import com.ky.minetrainingapp.ui.presenter.StudyReportPresenter
import com.trainingapp.utils.ToastUtil

class StudyReportFragment : BaseMvpFragment<IStudyReportFragment, StudyReportPresenter>(),
    IStudyReportFragment {

    /**
     * Null only until the first onChildCreateView, so the adapter and its load-more listener are
     * set up once per fragment instance.
     */
    private var adapter: IntegralRulesAdapter? = null
    private var profileInfo: ProfileInfo? = null

    @BindView(R.id.tv_user_name)
    lateinit var tvUserName: TextView

    @BindView(R.id.tv_affilatedcoalmine)
    lateinit var tvAffilatedCoalMine: TextView

    @BindView(R.id.tv_department)
    lateinit var tvDepartment: TextView

    @BindView(R.id.tv_integral)
    lateinit var tvIntegral: TextView

    @BindView(R.id.tv_quanguo_integral)
    lateinit var tvQuanguoIntegral: TextView

    @BindView(R.id.tv_jituan_integral)
    lateinit var tvJituanIntegral: TextView

    @BindView(R.id.tv_kuang_integral)
    lateinit var tvKuangIntegral: TextView

    @BindView(R.id.tv_group_num)
    lateinit var tvGroupNum: TextView

    @BindView(R.id.study_report_recyclerview)
    lateinit var studyReportRecyclerView: RecyclerView

    /**
     * Same list instance given to the adapter; successful pages are appended, so it holds every
     * page loaded so far.
     */
    private val rulesInfos: MutableList<RulesInfo> = ArrayList()

    /**
     * Starts at 1; raised before each load-more request and lowered again on a failed later page.
     */
    private var pageIndex = 1
    /**
     * Page size, sent as a string with every request.
     */
    private var count = 1000

    override fun onChildCreateView(view: View) {
        showContentLayout(false)
        // Without this extra the header TextViews keep their layout text.
        profileInfo = getSerializableExtra("ProfileInfo") as ProfileInfo?
        if (profileInfo != null) {
            // Adding to an empty string makes the field text; a null field shows as "null".
            tvUserName.text = "" + profileInfo!!.username
            tvAffilatedCoalMine.text = "" + profileInfo!!.affiliatedCoalMine
            tvDepartment.text = "" + profileInfo!!.department
            // An empty or null score or rank shows as 0, e.g. a totalScore of "" gives "积分:0".
            tvIntegral.text =
                "积分:" + if (TextUtils.isEmpty(profileInfo!!.totalScore)) "0" else profileInfo!!.totalScore
            tvQuanguoIntegral.text =
                "全国排名：" + if (TextUtils.isEmpty(profileInfo!!.nationalRank)) "0" else profileInfo!!.nationalRank
            tvJituanIntegral.text =
                "集团排名：" + if (TextUtils.isEmpty(profileInfo!!.groupRank)) "0" else profileInfo!!.groupRank
            tvKuangIntegral.text =
                "企业排名：" + if (TextUtils.isEmpty(profileInfo!!.mineRank)) "0" else profileInfo!!.mineRank
        }


        if (adapter == null) {
            val linearLayoutManager = LinearLayoutManager(activity!!)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            studyReportRecyclerView.layoutManager = linearLayoutManager
            adapter = IntegralRulesAdapter(R.layout.item_study_report, rulesInfos)
            studyReportRecyclerView.adapter = adapter
            // After page 1 loads, reaching the list end requests page "2" with count "1000".
            adapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                pageIndex++
                requestGetOrderInTeam("" + pageIndex, "" + count)
            })
        }
        // On first creation this is page "1".
        requestGetOrderInTeam("" + pageIndex, "" + count)
    }


    private fun requestGetOrderInTeam(pageIndex: String, count: String) {
        // Without a presenter or a user in memory nothing is requested and the list stays as it is.
        if (mPresenter != null && AppConfig.userInfo != null) {
            mPresenter!!.requestGetOrderInTeam(
                AppConfig.appToken,
                AppConfig.userInfo!!.authToken!!,
                AppConfig.userInfo!!.id!!,
                pageIndex,
                count
            )
        }
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun setTitleBar(titleView: View) {
        tvTitle.text = "学习兴企"
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_study_report
    }


    override fun onGetOrderInTeamSucceed(infos: List<RulesInfo>) {
        // An empty page appends nothing, leaves the group count unchanged and ends loading.
        if (!CommUtils.isEmpty(infos)) {
            rulesInfos.addAll(infos)
            adapter?.let {
                it.notifyDataSetChanged()
                // A page with fewer than 10 rows marks the list finished, e.g. 7 rows call
                // loadMoreEnd and no further page is asked for; 10 or more keep load-more open.
                if (infos.size < 10) {
                    it.loadMoreEnd()
                } else {
                    it.loadMoreComplete()
                }
                // Counts all accumulated rows, e.g. pages of 10 and 4 give "本组14人参与排名".
                tvGroupNum.text = String.format("本组%s人参与排名", "" + rulesInfos.size)
            }
        } else {
            adapter?.loadMoreEnd()
        }
    }

    override fun onGetOrderInTeamFailure(error: String?) {
        // A failed later page is asked for again when the load-more row is tapped.
        if (pageIndex > 1) {
            pageIndex--
            adapter?.loadMoreFail()
        }
        ToastUtil.showShort(activity!!, "加载失败")
    }

    /**
     * Presenter messages and swipe refresh do nothing here.
     */
    override fun onMessage(msg: String) {
    }

    override fun swipeRefresh() {
    }

}
