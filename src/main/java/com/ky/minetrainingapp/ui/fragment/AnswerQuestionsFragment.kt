/*
 * Shows the signed-in user's exam summary above a vertical list of exam channels, and opens an
 * exam screen when a channel row is tapped. The channel list is requested through the presenter on
 * every resume and on pull-to-refresh, and the presenter answers through
 * onGetExamChannelListSucceed or onGetExamChannelListFailure. On success the header text views are
 * filled and examChannelList is refilled in place, so notifyDataSetChanged is enough to redraw.
 * The inherited isRefresh flag decides whether a callback also stops the spinner and shows a
 * refresh toast.
 */
package com.ky.minetrainingapp.ui.fragment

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
import com.ky.minetrainingapp.model.ExamChannelInfo
import com.ky.minetrainingapp.model.ExamInfo
import com.ky.minetrainingapp.ui.adapter.ExamChannelAdapter
import com.ky.minetrainingapp.ui.iview.IAnswerQuestionsFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.AnswerQuestionsPresenter
import com.trainingapp.utils.ToastUtil

/**
 * Description: 答卷页面
 */
class AnswerQuestionsFragment : BaseMvpFragment<IAnswerQuestionsFragment, AnswerQuestionsPresenter>(), IAnswerQuestionsFragment, BaseQuickAdapter.OnItemChildClickListener {

	@BindView(R.id.tv_user_name)
	lateinit var tvUserName: TextView

	@BindView(R.id.tv_exam_total_score)
	lateinit var tvExamTotalScore: TextView

	@BindView(R.id.tv_exam_total_count)
	lateinit var tvExamTotalCount: TextView

	@BindView(R.id.exam_recyclerview)
	lateinit var examRecyclerView: RecyclerView

	/**
	 * The adapter is built over this same instance, so it must be cleared and refilled, never
	 * reassigned.
	 */
	private val examChannelList by lazy { mutableListOf<ExamChannelInfo>() }

	private var adapter: ExamChannelAdapter? = null


	override fun onChildCreateView(view: View?) {
		showContentLayout(false)
		// If the adapter already exists, the layout manager and adapter are not built again.
		if (adapter == null) {
			val layoutManager = LinearLayoutManager(activity!!)

			layoutManager.orientation = LinearLayoutManager.VERTICAL

			examRecyclerView.layoutManager = layoutManager

			adapter = ExamChannelAdapter(R.layout.item_exam_channel, examChannelList)
			adapter!!.onItemChildClickListener = this

			examRecyclerView.adapter = adapter
		}
	}

	private fun requestGetExamChannelList() {
		// With no presenter or no user, only a toast is shown and no request is sent; a user with
		// a null id makes the call below throw.
		if (mPresenter == null || AppConfig.userInfo == null) {
			ToastUtil.showShort(activity, "请先登录")
			return
		}

		mPresenter!!.requestGetExamChannelList(AppConfig.userInfo!!.id!!)
	}

	override fun swipeRefresh() {
		// This is set before the request so the callback knows to end the spinner and show the
		// refresh toast.
		isRefresh = true
		requestGetExamChannelList()
	}

	override fun setTitleBar(titleView: View?) {
		ivLeft.visibility = View.GONE
		tvTitle.text = "学习兴企"
	}

	override fun onResume() {
		super.onResume()
		requestGetExamChannelList()
	}

	override fun onMessage(msg: String?) {

	}

	override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
		// The position can index examChannelList directly because the adapter rows come from this
		// list.
		val channelInfo = examChannelList[position]

		when (view.id) {
			R.id.lin_exam_channel -> {
				// A null or unknown channel_type matches neither branch, so the tap does nothing.
				when {
					"singlePaper".equals(channelInfo.channel_type) -> {
						//单试卷
						DispatcherActivity.initData.build(activity!!, R.layout.fragment_examination)
							.putString("ChannelId", channelInfo.channel_id)
							.putString("PaperId", channelInfo.channel_id)
							.navigation()
					}
					"multiPaper".equals(channelInfo.channel_type) -> {
						//多试卷
						DispatcherActivity.initData.build(activity!!, R.layout.fragment_every_week_questions)
							.putString("ChannelId", channelInfo.channel_id)
							.navigation()
					}
				}

			}
		}
	}

	override fun onGetExamChannelListSucceed(examInfo: ExamInfo?) {
		// A null result leaves the list and header as they were and does not reset the spinner.
		examInfo ?: return
		tvExamTotalScore.text = "${examInfo.examTotalScore}"
		tvExamTotalCount.text = "${examInfo.examTotalCount}"
		tvUserName.text = "${examInfo.username}"

		examChannelList.clear()
		// A null or empty channel list leaves the list empty after the clear, so no rows are
		// shown.
		if (!CommUtils.isEmpty(examInfo.examchannel)) {
			examChannelList.addAll(examInfo.examchannel!!)
		}

		adapter?.notifyDataSetChanged()

		// Only a pull-to-refresh load resets the flag and spinner and shows a toast; loads from
		// onResume update without a toast.
		if (isRefresh) {
			isRefresh = false
			swipeRefreshLayout.isRefreshing = false
			ToastUtil.showShort(activity, "刷新成功")
		}
	}

	override fun onGetExamChannelListFailure(msg: String?) {
		if (isRefresh) {
			isRefresh = false
			swipeRefreshLayout.isRefreshing = false
			ToastUtil.showShort(activity, "刷新失败")
		} else {
			ToastUtil.showShort(activity!!, "获得考试栏目失败")
		}
	}

	override fun getLayoutId(): Int {
		return R.layout.fragment_answer_questions
	}

	override fun onBackPressed(): Boolean {
		return false
	}
}
