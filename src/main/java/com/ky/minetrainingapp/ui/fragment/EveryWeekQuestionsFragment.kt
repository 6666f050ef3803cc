/*
 * Lists test papers for one answer channel and opens the examination screen for the chosen paper.
 * The ChannelId extra picks the heading text and is sent with the signed-in user's id to the
 * presenter. The presenter's success callback replaces the list and refreshes the adapter. Tapping
 * a row's open-question control passes that row's position, exam id and paper id onward, and an
 * UpdateQuestionState event with state "submit" and the same position later marks the row as
 * participated. EventBus registration here is paired with unregistration in onDestroy.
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
import com.ky.minetrainingapp.event.UpdateQuestionState
import com.ky.minetrainingapp.model.TestPaperInfo
import com.ky.minetrainingapp.ui.adapter.EveryWeekQuestionsAdapter
import com.ky.minetrainingapp.ui.iview.IEveryWeekQuestionsFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.EveryWeekQuestionsPresenter
import com.trainingapp.utils.ToastUtil

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EveryWeekQuestionsFragment : BaseMvpFragment<IEveryWeekQuestionsFragment, EveryWeekQuestionsPresenter>(), IEveryWeekQuestionsFragment, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.every_week_questions_recyclerview)
    lateinit var everyWeekQuestionsRecyclerview: RecyclerView

    @BindView(R.id.tv_answer_type)
    lateinit var tvAnswerType: TextView

    private var adapter: EveryWeekQuestionsAdapter? = null
    private val everyWeekQuestionsInfos: MutableList<TestPaperInfo> = mutableListOf()

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        EventBus.getDefault().register(this)

        // A missing extra gives an empty code, which matches no branch below, so the heading keeps
        // its layout text; the empty code is still sent in the request.
        var strChannelId = getStringExtra("ChannelId", "")
        if ("daily".equals(strChannelId)) {
            tvAnswerType.text = "每日答题"
        } else if ("weekly".equals(strChannelId)) {
            tvAnswerType.text = "每周答题"
        } else if ("special".equals(strChannelId)) {
            tvAnswerType.text = "专项答题"
        } else if ("challenge".equals(strChannelId)) {
            tvAnswerType.text = "挑战答题"
        }else if ("online".equals(strChannelId)) {
            tvAnswerType.text = "在线答题"
        }

        if (adapter == null) {
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            everyWeekQuestionsRecyclerview.layoutManager = linearLayoutManager
            adapter = EveryWeekQuestionsAdapter(R.layout.item_every_week_questions, everyWeekQuestionsInfos)
            adapter!!.onItemChildClickListener = this
            everyWeekQuestionsRecyclerview.adapter = adapter
        }

        // A request needs both a presenter and a signed-in user; the user's id is asserted
        // non-null, so a user without an id throws instead of showing the toast.
        if (mPresenter != null && AppConfig.userInfo != null) {
            mPresenter.requestGetTestPaperList(AppConfig.userInfo!!.id!!, strChannelId)
        } else {
            ToastUtil.showShort(activity, "请先登录")
        }
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "学习兴企"
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Only the open-question child view reacts; position indexes everyWeekQuestionsInfos directly,
     * so it must match the adapter's current rows.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (view!!.id) {
            R.id.tv_open_question -> {
                var info = everyWeekQuestionsInfos.get(position)
                DispatcherActivity.initData.build(activity!!, R.layout.fragment_examination)
                        .putInt("Position", position)
                        .putString("ExamId", info.exam_id)
                        .putString("PaperId", info.paper_id)
                        .navigation()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_every_week_questions
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {
    }

    override fun onGetTestPaperListSucceed(infos: MutableList<TestPaperInfo>?) {
        // Clearing before the empty check means a null or empty result empties the screen rather
        // than keeping the old papers.
        this.everyWeekQuestionsInfos.clear()
        if (!CommUtils.isEmpty(infos)) {
            this.everyWeekQuestionsInfos.addAll(infos!!)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onGetTestPaperListFailure(msg: String?) {
        ToastUtil.showShort(activity!!, "获得考试试卷失败")
    }

    override fun onMessage(msg: String?) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: UpdateQuestionState) {
        // Any state other than "submit" is ignored. The event's position indexes the current list,
        // so it relies on the list being unchanged since the paper was opened; for example,
        // position 2 sent at navigation marks the third row.
        if ("submit".equals(event.state)){
            everyWeekQuestionsInfos[event.position].hasPaticipated = 1
            adapter?.notifyDataSetChanged()
        }
    }
}
