/*
 * Hosts a single screen fragment picked by the integer "fragmentId" intent extra, which is matched
 * against layout resource ids to decide which fragment class to create. Callers get a LaunchBuild
 * from the companion build functions. onCreate reads the id in onChildCreate, builds the fragment
 * in activityNeedInitFragment and commits it into R.id.base. Back presses are first offered to the
 * fragment registered through setSelectedFragment, then pop the fragment back stack or leave the
 * activity. The companion also holds a string id list and a current-fragment slot shared by every
 * instance of this activity.
 */
package com.ky.minetrainingapp.ui.main

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.BackHandledInterface
import com.ky.minetrainingapp.comm.BaseActivity
import com.ky.minetrainingapp.comm.LaunchBuild
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.comm.utils.StatusBarUtil
import com.ky.minetrainingapp.ui.fragment.AnswerEndFragment
import com.ky.minetrainingapp.ui.fragment.AnswerEveryWeekFragment
import com.ky.minetrainingapp.ui.fragment.CheckVerificationCodeFragment
import com.ky.minetrainingapp.ui.fragment.ContributeFragment
import com.ky.minetrainingapp.ui.fragment.EveryWeekQuestionsFragment
import com.ky.minetrainingapp.ui.fragment.ExaminationFragment
import com.ky.minetrainingapp.ui.fragment.FeedbackFragment
import com.ky.minetrainingapp.ui.fragment.IndividualRegistrationFragment
import com.ky.minetrainingapp.ui.fragment.IntegralDetailsFragment
import com.ky.minetrainingapp.ui.fragment.IntegralRulesFragment
import com.ky.minetrainingapp.ui.fragment.IntegralSubsidiaryFragment
import com.ky.minetrainingapp.ui.fragment.LoginFragment
import com.ky.minetrainingapp.ui.fragment.MyCollectionFragment
import com.ky.minetrainingapp.ui.fragment.NewsDetailsFragment
import com.ky.minetrainingapp.ui.fragment.PeoplePointsFragment
import com.ky.minetrainingapp.ui.fragment.QuestionDetailsFragment
import com.ky.minetrainingapp.ui.fragment.QuestionDetailsPageFragment
import com.ky.minetrainingapp.ui.fragment.RegisteredFragment
import com.ky.minetrainingapp.ui.fragment.RetrievePasswordFragment
import com.ky.minetrainingapp.ui.fragment.SearchNewsFragment
import com.ky.minetrainingapp.ui.fragment.SetPasswordFragment
import com.ky.minetrainingapp.ui.fragment.StudyIntegralFragment
import com.ky.minetrainingapp.ui.fragment.StudyReportFragment
import com.ky.minetrainingapp.ui.fragment.UnitRegisteredFragment
import com.ky.minetrainingapp.ui.fragment.VedioSliderPlayerFragment
import com.ky.minetrainingapp.ui.fragment.WebViewFragment
import com.ky.minetrainingapp.ui.fragment.WrongTopicCollectionFragment
import com.trainingapp.utils.ToastUtil

/**
 * 通用的fragment容器的alctivity
 */
class DispatcherActivity : BaseActivity(), BackHandledInterface {

    companion object initData {
        /**
         * Returns a LaunchBuild bound to the given context, the fragment id and this activity
         * class; the id passed here should be one of the layout ids matched in
         * activityNeedInitFragment.
         */
        fun build(
            context: Context, fragmentId: Int
        ): LaunchBuild {
            return LaunchBuild(context, fragmentId, DispatcherActivity::class.java)
        }
        /**
         * Same as the other build function but without a context.
         */
        fun build(fragmentId: Int): LaunchBuild {
            return LaunchBuild( fragmentId, DispatcherActivity::class.java)
        }
        /**
         * Lives in the companion, so it is shared by all instances of this activity and outlives
         * any single one.
         */
        var currFragment: BaseMvpFragment<*, out BasePresenter<*>>? = null
        /**
         * Shared across all instances for the life of the process; it is read and changed through
         * getStrIds, addStrId and removeStrId.
         */
        var strIds = mutableListOf<String>()

    }

    /**
     * Holds the fragment built most recently by activityNeedInitFragment, and onKeyDown checks its
     * type.
     */
    private var fragment: BaseMvpFragment<*, out BasePresenter<*>>? = null

    /**
     * Set by setSelectedFragment and given the first chance to handle a back press.
     */
    private var mBackHandedFragment: BaseMvpFragment<*, out BasePresenter<*>>? = null
    private var mFragmentId: Int = 0
    var isDelect: Boolean = false

    /**
     * Order matters here: onChildCreate must read mFragmentId before activityNeedInitFragment can
     * match it. That function is called twice, and each call creates a new instance, so the one
     * committed and kept in fragment comes from the second call.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // The immersive bar is only set up on API levels above LOLLIPOP_MR1.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            ImmersionBar.with(this).init()
        }
        onChildCreate(savedInstanceState)
        // When the id matches no case the result is null, so no fragment is committed.
        if (activityNeedInitFragment() != null) {
            initFragment(activityNeedInitFragment())
        }
        initBind()
    }

    override fun setSelectedFragment(selectedFragment: BaseMvpFragment<*, out BasePresenter<*>>?) {
        mBackHandedFragment = selectedFragment
    }

    /**
     * If the selected fragment's onBackPressed returns true, the press ends there and neither the
     * back stack nor the activity is touched.
     */
    override fun onBackPressed() {
        // 查看当前fragment是否有回退拦截
        mBackHandedFragment?.let {
            if (it!!.onBackPressed())
                return
        }
        // initFragment commits without adding to the back stack, so entries only exist if
        // fragments push them themselves; with zero entries the activity handles back as usual.
        val ft = supportFragmentManager
        if (ft.backStackEntryCount == 0) {
            // 返回上一级
            super.onBackPressed()
        } else {
            // fragment回退
            ft.popBackStack()
        }
    }



    private fun initFragment(fragment: Fragment?) {
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        // replace removes any fragment already in R.id.base before adding this one.
        transaction.replace(R.id.base, fragment!!)
        transaction.commit()
    }

    /**
     * 获取数据
     */
    open fun onChildCreate(savedInstanceState: Bundle?) {
        // If the "fragmentId" extra is missing, the id defaults to -1, which matches no case
        // below.
        val intent = intent
        if (intent != null) {
            mFragmentId = intent.getIntExtra("fragmentId", -1)
        }
    }

    /**
     * Each branch creates a new fragment; the result is also stored in the fragment field, and
     * null is returned for an unknown id.
     */
    open fun activityNeedInitFragment(): Fragment? {
        fragment = null
        when (mFragmentId) {
            R.layout.fragment_answer_end -> fragment = AnswerEndFragment()
            R.layout.fragment_answer_every_week -> fragment = AnswerEveryWeekFragment()
            R.layout.fragment_check_verification_code -> fragment = CheckVerificationCodeFragment()
            R.layout.fragment_contribute -> fragment = ContributeFragment()
            R.layout.fragment_every_week_questions -> fragment = EveryWeekQuestionsFragment()
            R.layout.fragment_examination -> fragment = ExaminationFragment()
            R.layout.fragment_feedback -> fragment = FeedbackFragment()
            R.layout.fragment_individual_registration -> fragment = IndividualRegistrationFragment()
            R.layout.fragment_integral_details -> fragment = IntegralDetailsFragment()
            R.layout.fragment_integral_rules -> fragment = IntegralRulesFragment()
            R.layout.fragment_integral_subsidiary -> fragment = IntegralSubsidiaryFragment()
            R.layout.fragment_login -> fragment = LoginFragment()
            R.layout.fragment_my_collection -> fragment = MyCollectionFragment()
            // Missing string extras come back as null, and missing booleans and position fall back
            // to false and 0 before being passed to newInstance.
            R.layout.fragment_news_details -> {
                val url = intent.getStringExtra("url")
                val content_id = intent.getStringExtra("content_id")
                val comments = intent.getStringExtra("comments")
                val forwards = intent.getStringExtra("forwards")
                val thumbs = intent.getStringExtra("thumbs")
                val is_thumbs = intent.getBooleanExtra("is_thumbs", false)
                val position = intent.getIntExtra("position", 0)
                val whetherOrNotCollect = intent.getBooleanExtra("whetherOrNotCollect", false)
                fragment = NewsDetailsFragment.newInstance(
                    url, content_id, comments, forwards,
                    thumbs, is_thumbs, position, whetherOrNotCollect)

            }
            R.layout.fragment_news_search -> fragment = SearchNewsFragment()
            R.layout.fragment_people_points -> fragment = PeoplePointsFragment()
            R.layout.fragment_question_details -> fragment = QuestionDetailsFragment()
            R.layout.fragment_question_details_page -> fragment = QuestionDetailsPageFragment()
            R.layout.fragment_registered -> fragment = RegisteredFragment()
            R.layout.fragment_retrieve_password -> fragment = RetrievePasswordFragment()
            R.layout.fragment_set_password -> fragment = SetPasswordFragment()
            R.layout.fragment_study_integral -> fragment = StudyIntegralFragment()
            R.layout.fragment_study_report -> fragment = StudyReportFragment()
            R.layout.fragment_unit_registered -> fragment = UnitRegisteredFragment()
            // This branch reads the id under the key "contentId", while the news branch uses
            // "content_id", so callers must use the key that fits the screen they launch.
            R.layout.fragment_video_player -> {
                val url = intent.getStringExtra("url")
                val contentId = intent.getStringExtra("contentId")
                val comments = intent.getStringExtra("comments")
                val forwards = intent.getStringExtra("forwards")
                val thumbs = intent.getStringExtra("thumbs")
                val is_thumbs = intent.getBooleanExtra("is_thumbs", false)
                val position = intent.getIntExtra("position", 0)
                val whetherOrNotCollect = intent.getBooleanExtra("whetherOrNotCollect", false)

                fragment = VedioSliderPlayerFragment.newInstance(
                    url, contentId, comments, forwards,
                    thumbs, is_thumbs, position, whetherOrNotCollect
                )
            }
            // Only the url and the title are forwarded to the web view fragment.
            R.layout.fragment_webview -> {
                val urlWeb = intent.getStringExtra("url")
                val titleName = intent.getStringExtra("titleName")
                fragment = WebViewFragment.newInstance(
                    urlWeb, titleName
                )
            }
            R.layout.fragment_wrong_topic_collection -> fragment = WrongTopicCollectionFragment()
        }
        return fragment
    }

    /**
     * Sets the status bar to white on every resume, which runs after the ImmersionBar setup in
     * onCreate.
     */
    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBarColor(this, R.color.white)
    }

    private fun showToastMessage(msg: String) {
        ToastUtil.showShort(this, msg)
    }

    fun getStrIds(): MutableList<String> {
        return strIds
    }

    /**
     * Keeps the list free of duplicates: adding "a" twice leaves ["a"].
     */
    fun addStrId(strId: String) {
        if (!strIds.contains(strId)) {
            strIds.add(strId)
        }
    }

    /**
     * Removes one matching entry and does nothing if the id is not present.
     */
    fun removeStrId(strId: String) {
        strIds.remove(strId)
    }

    /**
     * Removes every fragment the support manager holds in one transaction; commit is asynchronous,
     * so the removals take effect later.
     */
    fun clearFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        supportFragmentManager.fragments.forEach { transaction.remove(it) }
        transaction.commit()
    }



    /**
     * Returns the shared companion value, not the fragment field of this instance.
     */
    fun getCurrFragment(): BaseMvpFragment<*, out BasePresenter<*>>? {
        return currFragment
    }

    /**
     * Key events go to a hosted WrongTopicCollectionFragment, and its return value decides whether
     * they are consumed; any other fragment type falls through to the default handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (fragment is WrongTopicCollectionFragment) {
            return (fragment as WrongTopicCollectionFragment).onKeyDown(keyCode, event!!)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }
}
