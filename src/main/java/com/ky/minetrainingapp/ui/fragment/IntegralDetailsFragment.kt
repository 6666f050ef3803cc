/*
 * Shows a user's points screen: a header filled from a passed profile, a horizontal strip of
 * per-day score totals and a vertical list of point entries for one day. On view creation it
 * builds both lists over its own mutable lists. It then asks the presenter for the score
 * statistics and for the entries at the current time. The presenter answers through the success
 * and failure callbacks, which refill the backing lists in place and notify the adapters. Tapping
 * a day in the strip requests that day's entries and replaces the vertical list.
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
import com.ky.minetrainingapp.model.IntegralInfo
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.model.ScoreInfo
import com.ky.minetrainingapp.ui.adapter.IntegralDetailsAdapter
import com.ky.minetrainingapp.ui.adapter.IntegralListAdapter
import com.ky.minetrainingapp.ui.iview.IIntegralDetailsFragment
import com.ky.minetrainingapp.ui.presenter.IntegralDetailsPresenter
import com.trainingapp.utils.TimeUtils
import com.trainingapp.utils.ToastUtil
import java.util.ArrayList
import java.util.Collections

/*
* 类描述：积分明细
*/
class IntegralDetailsFragment : BaseMvpFragment<IIntegralDetailsFragment, IntegralDetailsPresenter>(),
    IIntegralDetailsFragment, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.integral_details_recyclerview)
    lateinit var integralDetailsRecyclerView: RecyclerView

    @BindView(R.id.integral_list_recyclerview)
    lateinit var integralListRecyclerView: RecyclerView

    @BindView(R.id.tv_user_name)
    lateinit var tvUserName: TextView

    @BindView(R.id.tv_affilatedcoalmine)
    lateinit var tvAffilatedCoalMine: TextView

    @BindView(R.id.tv_department)
    lateinit var tvDepartment: TextView

    @BindView(R.id.tv_today_score)
    lateinit var tvTodayScore: TextView

    private var integralDetailsAdapter: IntegralDetailsAdapter? = null
    private var integralListAdapter: IntegralListAdapter? = null
    /**
     * Backing list shared with integralDetailsAdapter; it is only cleared and refilled, never
     * reassigned, so the adapter keeps reading the same instance.
     */
    private val scoreInfos: MutableList<ScoreInfo> = ArrayList()
    /**
     * Backing list shared with integralListAdapter, kept in place for the same reason as
     * scoreInfos.
     */
    private val integralInfos: MutableList<IntegralInfo> = ArrayList()

    private var profileInfo: ProfileInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_integral_details
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        // Read from the fragment's extras under the key ProfileInfo; when it is absent the header
        // views keep whatever text the layout gives them.
        profileInfo = getSerializableExtra("ProfileInfo") as ProfileInfo?

        if (profileInfo != null) {
            // Concatenating with an empty string turns a null field into the text "null" instead
            // of failing.
            tvUserName.text = "" + profileInfo!!.username
            tvAffilatedCoalMine.text = "" + profileInfo!!.affiliatedCoalMine
            tvDepartment.text = "" + profileInfo!!.department
            // TextUtils.isEmpty covers both null and empty, so either case shows 0.
            val todayScore = if (TextUtils.isEmpty(profileInfo!!.todayScore)) "0" else profileInfo!!.todayScore
            tvTodayScore.text = "当日积分:$todayScore"
        }
        // The null checks build each adapter only once per fragment instance, even if
        // onChildCreateView runs again.
        if (integralDetailsAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(activity!!)
            linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            integralDetailsRecyclerView.layoutManager = linearLayoutManager
            integralDetailsAdapter = IntegralDetailsAdapter(R.layout.item_integral_details, scoreInfos)
            integralDetailsAdapter!!.setOnItemChildClickListener(this)
            integralDetailsRecyclerView.adapter = integralDetailsAdapter
        }

        if (integralListAdapter == null) {
            val linearLayoutManager = LinearLayoutManager(activity!!)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            integralListRecyclerView.layoutManager = linearLayoutManager
            integralListAdapter = IntegralListAdapter(R.layout.item_integral_list, integralInfos)
            integralListAdapter!!.setOnItemChildClickListener(this)
            integralListRecyclerView.adapter = integralListAdapter
        }

        if (mPresenter != null && AppConfig.userInfo != null) {
            // The result arrives in onGetPersonalScoreStatisticsSucceed; the id!! throws if the
            // user info has no id.
            mPresenter!!.getPersonalScoreStatistics(AppConfig.appToken, AppConfig.userInfo!!.id!!, "30")
        }

        if (mPresenter != null && AppConfig.userInfo != null) {
            // The current epoch milliseconds are passed as text; the strip click passes a
            // converted date in the same position, so both calls feed the same list.
            val now = System.currentTimeMillis()
            mPresenter!!.getPersonalScore(AppConfig.appToken, "${AppConfig.userInfo!!.id}",
                    "${AppConfig.userInfo!!.authToken}", "$now")
        }
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "学习兴企"
    }


    /**
     * position indexes scoreInfos directly, which holds the reversed order the strip shows.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.lin_item_integral_details -> {
                val scoreInfo = scoreInfos[position]
                if (mPresenter != null) {
                    // Converts the tapped day's date string with TimeUtils.dateToStamp to build
                    // the request.
                    val time = TimeUtils.dateToStamp(scoreInfo.date)
                    mPresenter!!.getPersonalScore(AppConfig.appToken, "${AppConfig.userInfo!!.id}",
                            "${AppConfig.userInfo!!.authToken}", "$time")
                }
            }
        }
    }

    /*
    * 获取个人积分信息接口
    */
    override fun onGetPersonalScoreSucceed(infos: List<IntegralInfo>) {
        // Clearing first means an empty result leaves the list empty rather than showing the
        // previous day.
        integralInfos.clear()
        if (!CommUtils.isEmpty(infos)) {
            integralInfos.addAll(infos)
            // One entry is marked A_DATA; otherwise the first is TOP and the last is BOTTOM, and
            // middle entries keep the locationType they arrived with. For example, three entries
            // give TOP, unchanged, BOTTOM.
            if (infos.size == 1) {
                integralInfos[0].locationType = "A_DATA"
            } else {
                integralInfos[0].locationType = "TOP"
                integralInfos[infos.size - 1].locationType = "BOTTOM"
            }
        }
        if (integralListAdapter != null) {
            integralListAdapter!!.notifyDataSetChanged()
        }
    }

    /*
    * 获取个人积分信息接口
    */
    override fun onGetPersonalScoreFailure(error: String?) {
        // A null error message is shown as the text "null".
        ToastUtil.showShort(activity!!, "" + error)
    }

    /*
    * 获取个人积分统计接口
    */
    override fun onGetPersonalScoreStatisticsSucceed(infos: List<ScoreInfo>) {
        scoreInfos.clear()
        if (!CommUtils.isEmpty(infos)) {
            // Collections.reverse reorders the passed list itself, so the caller's list changes
            // too: [a, b, c] becomes [c, b, a] in both.
            Collections.reverse(infos)
            scoreInfos.addAll(infos)
        }

        if (integralDetailsAdapter != null) {
            integralDetailsAdapter!!.notifyDataSetChanged()
            // Scrolls to the last item, so the end of the reversed list is in view first.
            integralDetailsRecyclerView.scrollToPosition(integralDetailsAdapter!!.itemCount - 1)
        }
    }


    override fun onGetPersonalScoreStatisticsFailure(error: String?) {
        ToastUtil.showShort(activity!!, "" + error)
    }

    override fun swipeRefresh() {

    }


    override fun onMessage(msg: String?) {

    }

    override fun onBackPressed(): Boolean {
        return false
    }
}
