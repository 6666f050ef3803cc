/*
 * Shows a vertical list of weekly answer entries and opens the weekly questions page when a row's
 * clickable area is tapped. The list is handed to the adapter when the adapter is created. Rows
 * are added to the list and then announced with notifyDataSetChanged. onChildCreateView sets up
 * the layout manager and adapter only on its first run, but it appends six empty entries every
 * time it runs.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.EveryWeekQuestionsInfo
import com.ky.minetrainingapp.ui.adapter.AnswerEveryWeekAdapter
import com.ky.minetrainingapp.ui.iview.IAnswerEveryWeekFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.AnswerEveryWeekPresenter

class AnswerEveryWeekFragment : BaseMvpFragment<IAnswerEveryWeekFragment, AnswerEveryWeekPresenter>(),
        BaseQuickAdapter.OnItemChildClickListener,
        IAnswerEveryWeekFragment {

    @BindView(R.id.answer_every_week_recyclerview)
    lateinit var answerEveryWeekRecyclerview : RecyclerView

    private var adapter:AnswerEveryWeekAdapter?=null

    /**
     * This list is created once per fragment instance, in the init block, and is never replaced.
     */
    private val everyWeekQuestionsInfos : MutableList<EveryWeekQuestionsInfo>

    init {
        everyWeekQuestionsInfos = ArrayList()
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)

        // The adapter stays non-null after this block, so the recycler setup and listener
        // registration happen only on the first call for this fragment instance.
        if (adapter==null){
            val linearLayoutManager = LinearLayoutManager(getActivity())
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            answerEveryWeekRecyclerview.layoutManager = linearLayoutManager
            adapter= AnswerEveryWeekAdapter(R.layout.item_answer_every_week,everyWeekQuestionsInfos)
            // Registering this fragment routes child-view clicks from rows to onItemChildClick.
            adapter!!.setOnItemChildClickListener(this)
            answerEveryWeekRecyclerview.adapter = adapter
        }

        // Six default-constructed entries are appended on every call without clearing the list
        // first, so a second call leaves twelve rows.
        everyWeekQuestionsInfos.add(EveryWeekQuestionsInfo())
        everyWeekQuestionsInfos.add(EveryWeekQuestionsInfo())
        everyWeekQuestionsInfos.add(EveryWeekQuestionsInfo())
        everyWeekQuestionsInfos.add(EveryWeekQuestionsInfo())
        everyWeekQuestionsInfos.add(EveryWeekQuestionsInfo())
        everyWeekQuestionsInfos.add(EveryWeekQuestionsInfo())

        adapter!!.notifyDataSetChanged()
    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "学习兴企"
    }

    override fun onMessage(msg: String?) {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_answer_every_week
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun swipeRefresh() {

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position is ignored: a click on lin_answer_every_week in any row opens the same
        // questions page with the weekly channel.
        if (view!!.id == R.id.lin_answer_every_week){
            DispatcherActivity.initData.build(activity!!,R.layout.fragment_every_week_questions)
                    .putString("ChannelId","weekly").navigation()
        }
    }
}
