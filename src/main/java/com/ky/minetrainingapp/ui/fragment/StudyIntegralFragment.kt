/*
 * Shows the current user's study points broken down by category, with a "go and see" action on
 * each row that leads to where more points can be earned. Creating the view loads the passed-in
 * profile and asks the presenter for the exam channel list and the per-category scores; their
 * callbacks refill two lists this fragment owns. The score list backs the adapter. The channel
 * list is read only when an exam row is tapped, to choose which exam screen to open.
 */
package com.ky.minetrainingapp.ui.fragment

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.IntegralEntity
import com.ky.minetrainingapp.event.WaitSwitchEvent
import com.ky.minetrainingapp.model.ExamChannelInfo
import com.ky.minetrainingapp.model.ExamInfo
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.ui.adapter.StudyIntegralAdapter
import com.ky.minetrainingapp.ui.iview.IStudyIntegralFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.StudyIntegralPresenter
import com.trainingapp.utils.ToastUtil
import org.greenrobot.eventbus.EventBus

class StudyIntegralFragment: BaseMvpFragment<IStudyIntegralFragment, StudyIntegralPresenter>(), IStudyIntegralFragment, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.study_integral_recyclerview)
    lateinit var studyIntegralRecyclerview: RecyclerView
    /**
     * Stays null until the first onChildCreateView, so the adapter and layout manager are set up
     * only once even if the view is created again.
     */
    private var adapter: StudyIntegralAdapter ?= null
    /**
     * The adapter gets this same list instance, so the score callback edits it in place and calls
     * notifyDataSetChanged rather than building a new adapter.
     */
    private var integralEntitys = ArrayList<IntegralEntity>()
    private var profileInfo: ProfileInfo ?= null
    private var examChannelList = ArrayList<ExamChannelInfo>()

    /**
     * A null info keeps the previous channels; a non-null info with no channels leaves the list
     * empty.
     */
    override fun onGetExamChannelListSucceed(info: ExamInfo ?) {//获取考试问卷频道列表信息回调
        if (info != null) {
            examChannelList.clear()
            if (!CommUtils.isEmpty(info.examchannel)){
                examChannelList.addAll(info.examchannel!!)
            }
        }
    }

    override fun onMessage(msg: String ?) {

    }

    /**
     * The two requests run without waiting for each other. If an exam row is tapped before the
     * channel list arrives, the list is still empty, so the tap shows a failure toast and closes
     * the screen.
     */
    override fun onChildCreateView(view: View ?) {
        showContentLayout(false)
        if (adapter == null) {
            studyIntegralRecyclerview.layoutManager = LinearLayoutManager(activity!!).apply { orientation = LinearLayoutManager. VERTICAL }
            adapter = StudyIntegralAdapter(activity!!, R.layout.item_study_integral, integralEntitys)
            adapter!!.setOnItemChildClickListener(this)
            studyIntegralRecyclerview.adapter = adapter
        }
        profileInfo = getSerializableExtra("ProfileInfo") as ProfileInfo?
        requestGetExamChannelList()
        requestGetPersonalScoreByClassification()
    }

    /**
     * Does nothing when there is no presenter or no logged-in user, so the channel list stays
     * empty.
     */
    private fun requestGetExamChannelList(){
        if (mPresenter != null && AppConfig.userInfo != null){
            mPresenter!!.requestGetExamChannelList(AppConfig.userInfo!!.id!!)
        }
    }

    /**
     * Sends the app token, then the user's auth token and id, each turned into a string by
     * template interpolation.
     */
    private fun requestGetPersonalScoreByClassification(){
        if (mPresenter != null){
            mPresenter!!.requestGetPersonalScoreByClassification(AppConfig.appToken, "${AppConfig.userInfo!!.authToken}","${AppConfig.userInfo!!.id}")
        }
    }

    override fun swipeRefresh() {

    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_study_integral
    }

    /**
     * The right-hand title text opens the points details screen and passes on the same ProfileInfo
     * this fragment received.
     */
    override fun setTitleBar(titleView: View ?) {
        tvTitle.text = "学习积分"
        ivTitle.visibility = View. GONE
        tvRight.text = "积分明细"
        tvRight.setTextColor(resources.getColor(R.color.color_444444))
        tvRight.textSize = 14f
        tvRight.setOnClickListener {
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_integral_details).putSerializable("ProfileInfo", profileInfo). navigation()
        }
    }

    /**
     * position indexes integralEntitys because that list backs the adapter. Only taps on
     * tv_go_and_see are handled.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View ?, position: Int) {
        when(view!!.id){
            R.id.tv_go_and_see -> {
                val entity = integralEntitys[position]
                when(entity.type){
                    "readTextArticles" -> {//阅读资讯
                        // Each non-exam type posts a WaitSwitchEvent and then closes this screen.
                        // Reading articles sends 2, watching videos sends 1, and collect, comment
                        // and forward all send 0.
                        EventBus. getDefault().post(WaitSwitchEvent(2))
                        finish()
                    }
                    "collect" -> {//收藏
                        EventBus. getDefault().post(WaitSwitchEvent(0))
                        finish()
                    }
                    "comment" -> {//评论
                        EventBus. getDefault().post(WaitSwitchEvent(0))
                        finish()
                    }
                    "forwardNews" -> {//转发
                        EventBus. getDefault().post(WaitSwitchEvent(0))
                        finish()
                    }
                    "readVideoArticles" -> {//观看视频
                        EventBus. getDefault().post(WaitSwitchEvent(1))
                        finish()
                    }
                    "examChallenge", "examDaily", "examOnline", "examSpecial", "examWeekly" -> {
                        if (!CommUtils.isEmpty(examChannelList)){
                            for (info in examChannelList){
                                if (info.channel_text.equals(entity.typeName, ignoreCase = false)){
                                    if ("singlePaper" == info.channel_type){//单试卷（考试）
                                        DispatcherActivity.initData.build(activity!!, R.layout.fragment_examination)
                                            .putString("ChannelId", info.channel_id)
                                            .putString("PaperId", info.channel_id)
                                            .navigation()
                                    }else if ("multiPaper" == info.channel_type){
                                        DispatcherActivity.initData.build(activity!!, R.layout.fragment_every_week_questions)
                                            .putString("ChannelId", info.channel_id)
                                            .navigation()
                                    }
                                }
                            }
                        }else{
                            ToastUtil.showShort(activity!!, "操作失败")
                            finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * The list is cleared before the refill, so an empty result clears the rows on screen instead
     * of keeping the old ones.
     */
    override fun onGetPersonalScoreByClassificationSucceed(infos: MutableList<IntegralEntity>) {
        integralEntitys.clear()
        if (!CommUtils. isEmpty(infos)) {
            integralEntitys.addAll(infos)
        }
        adapter?.notifyDataSetChanged()
    }

    override fun onGetPersonalScoreByClassificationFailure(error: String ?) {
        ToastUtil.showShort(activity!!, "$error")
    }

    override fun onGetExamChannelListFailure(msg: String ?) {

    }
}
