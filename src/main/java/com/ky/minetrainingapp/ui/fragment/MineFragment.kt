/*
 * Shows the signed-in user's profile summary and sends taps on its menu rows to other screens or
 * to logout. Each onResume fetches the profile through the presenter, unless a WaitSwitchEvent has
 * arrived since the last resume. The presenter answers through onGetUserProfileSucceed or
 * onGetUserProfileFailure, which fill the text views and stop the refresh indicator. The fragment
 * registers with the default EventBus when its view is created and unregisters in onDestroy.
 * Logout clears the session in AppConfig and the stored preferences, keeps the saved user name and
 * password, and opens the login screen.
 */
package com.ky.minetrainingapp.ui.fragment

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import butterknife.BindView
import butterknife.OnClick

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.event.LogoutEvent
import com.ky.minetrainingapp.event.SwitchTabEvent
import com.ky.minetrainingapp.event.WaitSwitchEvent
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.model.ProfileInfo
import com.ky.minetrainingapp.ui.iview.IMineFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.MinePresenter
import com.ky.minetrainingapp.utils.AESCipher
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.trainingapp.utils.ToastUtil
import com.trainingapp.utils.io.FileUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MineFragment : BaseMvpFragment<IMineFragment, MinePresenter>(), IMineFragment {
    /**
     * Holds the last profile received, which is passed as a Serializable extra to several detail
     * screens; it stays null until a fetch succeeds.
     */
    private var profileInfo: ProfileInfo? = null
    @BindView(R.id.tv_user_name)
    lateinit var tvUserName: TextView
    @BindView(R.id.tv_affilatedcoalmine)
    lateinit var tvAffilatedCoalMine: TextView
    @BindView(R.id.tv_department)
    lateinit var tvDepartment: TextView
    @BindView(R.id.tv_integral)
    lateinit var tvIntegral: TextView
    /**
     * Set by WaitSwitchEvent so that the next onResume skips exactly one profile fetch.
     */
    private var isSwitchTab = false

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        // Paired with the unregister in onDestroy; the WaitSwitchEvent handler only receives
        // events while the fragment is registered.
        EventBus.getDefault().register(this)
    }

    /**
     * 上传设备号信息
     */
    private fun requestGetUserProfile() {
        // Does nothing when there is no presenter; otherwise AppConfig.userInfo, its authToken and
        // its id must all be non-null, or the !! operators throw.
        if (mPresenter != null) {
            mPresenter!!.requestGetUserProfile(AppConfig.appToken, AppConfig.userInfo!!.authToken!!, AppConfig.userInfo!!.id!!)
        }
    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun onResume() {
        super.onResume()
        if (!isSwitchTab) {
            // Setting isRefresh makes the result callbacks stop the swipe indicator, and on
            // failure it also suppresses the toast.
            this.isRefresh = true
            requestGetUserProfile()
        }
        // Cleared on every resume, so the skip set by WaitSwitchEvent lasts for only one resume.
        isSwitchTab = false
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    @OnClick(R.id.lin_integral_details, R.id.lin_i_want_answer, R.id.lin_contribute, R.id.lin_Logout, R.id.lin_browsing_history,
            R.id.lin_integral_rules, R.id.lin_my_collection, R.id.lin_people_points, R.id.lin_feedback, R.id.lin_study_report, R.id.lin_study_integral
            , R.id.lin_wrong_topic_collection)
    fun onClick(v: View) {
        // Each of the twelve bound row ids has its own branch; the screens that receive
        // profileInfo get null if no fetch has succeeded yet.
        when {
            v.id == R.id.lin_integral_details -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_integral_details)
                    .putSerializable("ProfileInfo", profileInfo)
                    .navigation()
            // Posts a SwitchTabEvent with index 3 on the default bus instead of navigating.
            v.id == R.id.lin_i_want_answer -> EventBus.getDefault().post(SwitchTabEvent(3))
            v.id == R.id.lin_study_integral -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_study_integral)
                    .putSerializable("ProfileInfo", profileInfo)
                    .navigation()
            v.id == R.id.lin_feedback -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_feedback).navigation()
            v.id == R.id.lin_study_report -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_study_report)
                    .putSerializable("ProfileInfo", profileInfo)
                    .navigation()
            v.id == R.id.lin_people_points -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_people_points)
                    .putSerializable("ProfileInfo", profileInfo)
                    .navigation()
            v.id == R.id.lin_integral_rules -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_webview)
                    .putString("url", AppConfig.INTEGRAL_RULES_URL)
                    .putString("titleName", "积分规则")
                    .navigation()
            v.id == R.id.lin_wrong_topic_collection -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_wrong_topic_collection).navigation()
            v.id == R.id.lin_contribute -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_webview)
                    .putString("url", AppConfig.CONTRIBUTE_URL)
                    .putString("titleName", "我要投稿")
                    .navigation()
            v.id == R.id.lin_Logout -> {
                logout()
            }
            // My collection and browsing history share one layout, and the REQUEST_TYPE string
            // extra tells them apart.
            v.id == R.id.lin_my_collection -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_my_collection)
                    .putString(MyCollectionFragment.REQUEST_TYPE, MyCollectionFragment.MY_COLLECTION)
                    .navigation()
            v.id == R.id.lin_browsing_history -> DispatcherActivity.initData.build(activity!!, R.layout.fragment_my_collection)
                    .putString(MyCollectionFragment.REQUEST_TYPE, MyCollectionFragment.BROWSING_HISTORY)
                    .navigation()
        }
    }

    private fun logout() {
        var userName: String = ""
        var userPassword: String = ""
        // Reads the encrypted login file so the user name and password can be written back after
        // logout. If the file or the decrypted text is missing or empty, both stay empty, and
        // malformed JSON throws JSONException, which is not caught here.
        val encryContent = FileUtils.readText(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8")
        if (encryContent != null) {
            val data = AESCipher.decrypt(AppConfig.AES_KEY, encryContent.toString())
            if (!TextUtils.isEmpty(data)) {
                val jsonObj = JSONObject(data)
                userName = jsonObj.optString("userName", "")
                userPassword = jsonObj.optString("userPassword", "")
            }
        }


        // Resets the in-memory session held in AppConfig: user, token, server address, domain and
        // mine fields.
        AppConfig.userInfo = null
        AppConfig.appToken = ""
        AppConfig.domainName = null
        AppConfig.targetServerIp = null
        AppConfig.mineCode = null
        AppConfig.mineName = null
        DispatcherActivity.initData.build(activity!!, R.layout.fragment_login).navigation()
        // Rewrites the login file with false as the first argument and the recovered credentials.
        OpenViewHelper.saveLoginInfoToFile(false, userName, userPassword)
        // Blanks the persisted token, expiry and server settings by storing empty strings rather
        // than removing the keys.
        SharePerferencesUtils.putString("AppToken", "")
        SharePerferencesUtils.putString("ExpiryDate", "")
        SharePerferencesUtils.putString("targetServerIp", "")
        SharePerferencesUtils.putString("domainName", "")
        SharePerferencesUtils.putString("mineCode", "")
        SharePerferencesUtils.putString("mineName", "")
        // Preferences are written first, then LogoutEvent is posted to other subscribers, and only
        // after that is the fragment finished.
        saveShowUserAgreementState()
        EventBus.getDefault().post(LogoutEvent())
        finish()
    }

    override fun onMessage(msg: String?) {

    }

    override fun swipeRefresh() {
    }

    /**
     * 获取用户信息成功
     */
    override fun onGetUserProfileSucceed(info: ProfileInfo) {
        // Username and mine are concatenated to an empty string, so a null value shows as the text
        // null. Department falls back to empty and score to 0; for example, an empty totalScore
        // displays 积分:0.
        profileInfo = info
        if (profileInfo != null) {
            tvUserName.text = "" + profileInfo!!.username
            tvAffilatedCoalMine.text = "" + profileInfo!!.affiliatedCoalMine
            tvDepartment.text = if (TextUtils.isEmpty(profileInfo!!.department)) "" else profileInfo!!.department
            tvIntegral.text = "积分:" + if (TextUtils.isEmpty(profileInfo!!.totalScore)) "0" else profileInfo!!.totalScore
        }

        // The indicator is stopped only when this result belongs to a refresh started in onResume.
        if (isRefresh) {
            isRefresh = false
            swipeRefreshLayout.isRefreshing = false
        }
    }

    /**
     * During a refresh a failure only stops the indicator; otherwise msg is shown in a short
     * toast, and a null msg appears as null.
     */
    override fun onGetUserProfileFailure(msg: String?) {
        if (isRefresh) {
            isRefresh = false
            swipeRefreshLayout.isRefreshing = false
        } else {
            ToastUtil.showShort(activity!!, msg + "")
        }
    }

    /**
     * Delivered on the main thread, which is the same thread where onResume reads the flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WaitSwitchEvent) {
        isSwitchTab = true
    }

    /**
     * Stores isFirstLogin as false in the IsShowUserAgreement preferences; the !! means an
     * attached activity is required.
     */
    fun saveShowUserAgreementState() {
        // commit() writes synchronously, and its result is ignored.
        val setting = activity!!.getSharedPreferences("IsShowUserAgreement", Context.MODE_PRIVATE).edit()
        setting.putBoolean("isFirstLogin", false)
        setting.commit()
    }
}
