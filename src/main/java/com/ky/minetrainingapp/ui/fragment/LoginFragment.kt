/*
 * Runs the login screen: on creation it decrypts a saved login file and fills in the account and
 * password fields. Pressing login resolves a server address, then an app token, then sends the
 * credentials through LoginPresenter. The results come back through the ILoginFragment callbacks.
 * Server details and the token are cached in SharePerferencesUtils and reused only when the typed
 * account equals oldUserName. A successful login saves the server details and credentials and
 * opens MainActivity. Either failure callback clears the cached entries.
 */
package com.ky.minetrainingapp.ui.fragment

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import butterknife.BindView
import butterknife.OnClick

import com.lantatia.log.Lg
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.event.CloseLoginEvent
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.ServerInfo
import com.ky.minetrainingapp.model.UserInfo
import com.ky.minetrainingapp.ui.iview.ILoginFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.main.MainActivity
import com.ky.minetrainingapp.ui.presenter.LoginPresenter
import com.ky.minetrainingapp.utils.AESCipher
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.ky.minetrainingapp.utils.StatusBarUtil
import com.trainingapp.utils.ToastUtil
import com.trainingapp.utils.io.FileUtils

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 登录
 */
class LoginFragment : BaseMvpFragment<ILoginFragment, LoginPresenter>(), ILoginFragment {
    @BindView(R.id.ev_account_number)
    lateinit var evAccountNumber: EditText
    @BindView(R.id.ev_account_password)
    lateinit var evAccountPassword: EditText
    private val TAG = "LoginFragment"
    /**
     * Account name read from the saved login file, or empty if there is none. The cached server
     * and token values are reused only when the account field still equals this name.
     */
    private var oldUserName = ""
    /**
     * Set only by onServerIpUrlSucceed and reset to null by both failure callbacks. When it is
     * non-null at login success, its fields are written to preferences.
     */
    private var serverInfo: ServerInfo? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_login
    }

    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        setEditText()
    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    override fun swipeRefresh() {

    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setTranslucentStatus(activity)
        StatusBarUtil.setStatusBarDarkTheme(activity, false)
    }

    @OnClick(R.id.tv_individual_registration, R.id.tv_retrieve_password, R.id.tv_unit_registered, R.id.tv_login, R.id.iv_clear_info)
    fun onClick(v: View) {
        // Each link passes a layout id to DispatcherActivity.initData.build, and that id picks the
        // page to open.
        if (v.id == R.id.tv_individual_registration) {
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_individual_registration)
                .navigation()
        } else if (v.id == R.id.tv_retrieve_password) {
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_retrieve_password)
                .navigation()
        } else if (v.id == R.id.tv_unit_registered) {
            DispatcherActivity.initData.build(activity!!, R.layout.fragment_unit_registered)
                .navigation()
        } else if (v.id == R.id.tv_login) {
            //点击登录
            requesServerIpUrl()
        } else if (v.id == R.id.iv_clear_info) {
            //点击清除
            evAccountNumber.setText("")
            // Clearing the account field also fires the account watcher, if one is attached, and
            // that watcher clears the password again.
            evAccountPassword.setText("")
        }
    }

    private fun setEditText() {
        try {
            // A null result means there is no saved login. Returning here also skips attaching the
            // account watcher below, so in that case editing the account leaves the password
            // untouched.
            val sb = FileUtils.readText(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8")
            if (sb == null) {
                Lg.e(TAG, "未获取到登录信息")
                return
            }
            val authCode = sb.toString()
            // The decrypted text is parsed as JSON. optString returns an empty string for a
            // missing userName or userPassword key.
            val str = AESCipher.decrypt(AppConfig.AES_KEY, authCode)

            if (!TextUtils.isEmpty(str)) {
                val jsonObject = JSONObject(str)
                val userName = jsonObject.optString("userName", "")
                val userPassword = jsonObject.optString("userPassword", "")

                oldUserName = userName
                // The fields are filled before the watcher is attached. If the order were
                // reversed, setting the account text would wipe the saved password that was just
                // filled in.
                evAccountNumber.setText("" + userName)
                evAccountPassword.setText("" + userPassword)
            }
            evAccountNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                }

                // Any edit to the account after it is filled in clears the password, so a saved
                // password is not submitted under a different account.
                override fun afterTextChanged(s: Editable) {
                    evAccountPassword.setText("")
                }
            })
        } catch (e: Exception) {
            Lg.e(TAG, "获取登录信息异常")
        }

    }

    private fun requesServerIpUrl() {
        val phone = evAccountNumber.text.toString()
        // Example: if oldUserName is "u1" and the field reads "u1", the four cached values are
        // copied into AppConfig. If the field reads "u2", AppConfig keeps whatever values it
        // already held.
        if (!TextUtils.isEmpty(oldUserName) && oldUserName == phone) {
            AppConfig.targetServerIp = SharePerferencesUtils.getString("targetServerIp")
            AppConfig.domainName = SharePerferencesUtils.getString("domainName")
            AppConfig.mineCode = SharePerferencesUtils.getString("mineCode")
            AppConfig.mineName = SharePerferencesUtils.getString("mineName")
        }
        // A known target IP becomes BASE_URL and skips the server lookup. Otherwise the presenter
        // resolves the server from the typed credentials and answers through onServerIpUrlSucceed
        // or onServerIpUrlFailure.
        if (!TextUtils.isEmpty(AppConfig.targetServerIp)) {
            AppConfig.BASE_URL = AppConfig.targetServerIp!!
            requesAppToken()
        } else if (mPresenter != null) {
            val userName = evAccountNumber.text.toString()
            val userPassword = evAccountPassword.text.toString()
            mPresenter?.requesServerIpUrl(userName, userPassword)
        }
    }

    private fun requesAppToken() {
        val phone = evAccountNumber.text.toString()
        var appToken: String? = ""
        var expiryDate: String? = ""
        // The cached token is considered only for the same account, under the same rule used for
        // the server details.
        if (!TextUtils.isEmpty(oldUserName) && oldUserName == phone) {
            appToken = SharePerferencesUtils.getString("AppToken")
            expiryDate = SharePerferencesUtils.getString("ExpiryDate")
        }
        val currTime = System.currentTimeMillis()
        if (!TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(expiryDate)) {
            // ExpiryDate holds epoch milliseconds as text. For example, if the stored value is
            // 1000, a current time of 999 reuses the token, while 1001 requests a new one.
            val longTime = java.lang.Long.parseLong(expiryDate!!)
            if (currTime <= longTime) {
                loginApp(appToken!!)
                return
            }
        }
        // The new token arrives in onAppTokenSucceed, which caches it and then calls loginApp.
        mPresenter?.requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType)
    }

    private fun loginApp(appToken: String) {
        val userName = evAccountNumber.text.toString()
        val userPassword = evAccountPassword.text.toString()

        // The token is stored in AppConfig before the checks below, so it stays there even if
        // validation stops the login.
        AppConfig.appToken = appToken
        if (TextUtils.isEmpty(userName)) {
            ToastUtil.showShort(activity!!, "手机号码不能为空")
            return
        } else if (TextUtils.isEmpty(userPassword)) {
            ToastUtil.showShort(activity!!, "密码不能为空")
            return
        } else if (userPassword.length < 6) {
            ToastUtil.showShort(activity!!, "密码长度大于等于6个字符")
            return
        }
        // The outcome arrives in onLoginSucceed or onLoginFailure.
        mPresenter?.requestLogin(AppConfig.deviceType, appToken, userName, userPassword)
    }

    private fun skipMainTabActivity() {
        ToastUtil.showShort(activity, "登录成功")
        MainActivity().build(activity!!, MainActivity::class.java).navigation()
        activity!!.overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
        // Finishing after navigation takes the login screen off the back stack of this flow.
        finish()
    }

    override fun onLoginSucceed(userInfo: UserInfo?, username: String, password: String) {
        // The server details are persisted only when a lookup ran, since serverInfo stays null
        // when a cached IP was used.
        if (serverInfo != null) {
            SharePerferencesUtils.putString("targetServerIp", "" + serverInfo!!.targetServerIp)
            SharePerferencesUtils.putString("domainName", "" + serverInfo!!.domainName)
            SharePerferencesUtils.putString("mineCode", "" + serverInfo!!.mineCode)
            SharePerferencesUtils.putString("mineName", "" + serverInfo!!.mineName)
        }
        OpenViewHelper.saveLoginInfoToFile(true, username, password)
        // userInfo is put into AppConfig before skipMainTabActivity opens MainActivity.
        AppConfig.userInfo = userInfo
        skipMainTabActivity()
    }

    /**
     * Only the preference entries are cleared. The AppConfig fields keep their values, so
     * in-memory state such as targetServerIp survives until it is overwritten.
     */
    override fun onLoginFailure(message: String?) {
        ToastUtil.showShort(activity, message)
        serverInfo = null
        SharePerferencesUtils.putString("targetServerIp", "")
        SharePerferencesUtils.putString("domainName", "")
        SharePerferencesUtils.putString("mineCode", "")
        SharePerferencesUtils.putString("mineName", "")
        SharePerferencesUtils.putString("AppToken", "")
        SharePerferencesUtils.putString("ExpiryDate", "")
    }


    override fun onServerIpUrlSucceed(info: ServerInfo) {
        serverInfo = info
        AppConfig.domainName = info.domainName
        AppConfig.targetServerIp = info.targetServerIp
        AppConfig.mineCode = info.mineCode
        AppConfig.mineName = info.mineName
        // BASE_URL is switched before requesAppToken, mirroring the cached-IP path in
        // requesServerIpUrl.
        AppConfig.BASE_URL = AppConfig.targetServerIp!!
        requesAppToken()
    }

    override fun onServerIpUrlFailure(error: String?) {
        ToastUtil.showShort(activity, "登录失败")
        serverInfo = null
        SharePerferencesUtils.putString("targetServerIp", "")
        SharePerferencesUtils.putString("domainName", "")
        SharePerferencesUtils.putString("mineCode", "")
        SharePerferencesUtils.putString("mineName", "")
        SharePerferencesUtils.putString("AppToken", "")
        SharePerferencesUtils.putString("ExpiryDate", "")
    }

    override fun onAppTokenSucceed(appToken: AppToken) {
        SharePerferencesUtils.putString("AppToken", appToken.appToken)
        SharePerferencesUtils.putString("ExpiryDate", "" + appToken.expiryDate)
        // This local shadows the parameter and holds only the token string passed to loginApp.
        val appToken = appToken.appToken
        loginApp(appToken!!)
    }


    /**
     * A CloseLoginEvent posted through EventBus is handled on the main thread and closes this
     * screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: CloseLoginEvent) {
        finish()
    }

    //----------------------------------用不到---------------------------------
    override fun onUserRegisterSucceed(msg: String?) {

    }

    /**
     * The registration, device-info and message callbacks of ILoginFragment are empty here, so
     * this screen takes no action on them.
     */
    override fun onUserRegisterFailure(message: String?) {

    }

    override fun onUserRegisterCheckSucceed(msg: String?) {

    }

    override fun onUserRegisterCheckFailure(message: String?) {

    }

    override fun onUploadDeviceInfoSucceed(msg: String?) {

    }

    override fun onUploadDeviceInfoFailure(message: String?) {

    }

    override fun onMessage(msg: String?) {

    }
    //----------------------------------用不到---------------------------------


}
