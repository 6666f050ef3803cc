/*
 * Runs the launch screen and decides where the app goes next. On a launch where the "OpenApp" flag
 * is not yet stored, it asks for runtime permissions, shows the splash image, stores the flag and
 * counts down about four seconds before opening the login screen. On later launches it copies the
 * saved server settings into AppConfig, reuses the stored app token if its expiry has not passed
 * or requests a new one, then reads the encrypted saved account and logs in automatically. Any
 * missing data, failed request or exception ends at the login screen, and a successful login opens
 * MainActivity; each route finishes this activity.
 */
package com.ky.minetrainingapp.ui.main

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.gyf.barlibrary.ImmersionBar
import com.lantatia.log.Lg
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.BaseActivity
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.comm.utils.StatusBarUtil
import com.ky.minetrainingapp.comm.utils.permission.RxPermissions
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.UserInfo
import com.ky.minetrainingapp.utils.AESCipher
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.trainingapp.utils.ToastUtil
import com.trainingapp.utils.io.FileUtils

import io.reactivex.functions.Consumer

import java.util.regex.Pattern

import org.json.JSONObject

/**
 * 启动页
 */
class LauncherActivity : BaseActivity() {

  private val TAG = "LauncherActivity"

  /**
   * 是否记住登录账号和密码，默认设成记住
   */
  private var isRememberPassword = true
  /**
   * Seconds left on the splash countdown. Each handler tick lowers it by one, so starting at 4 the
   * login screen opens about four seconds after initData.
   */
  private var countPlayTime = 4
  private var gifSplashScreen: ImageView? = null

  private val handler = object : Handler() {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      // Only code 1000, posted by sendHandler, drives the countdown. Trace: the ticks leave 3, 2
      // and 1 and re-post each time; the fourth tick reaches 0 and navigates.
      if (msg.what == 1000) {
        countPlayTime--
        if (countPlayTime > 0) {
          sendHandler()
        } else {
          skipLoginFragment()
        }
      }
    }
  }

  /**
   * Posts a single tick one second ahead; the handler posts the next one itself, which keeps the
   * countdown going.
   */
  private fun sendHandler() {
    val message = Message()
    message.what = 1000
    handler.sendMessageDelayed(message, 1000)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // When this activity is not the root of its task but was started by the launcher's main
    // intent, the app is already running. This instance then closes instead of restarting the
    // launch flow, returning before setContentView.
    if (!isTaskRoot) {
      val intent = intent
      val action = intent.action
      if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && action != null && action == Intent.ACTION_MAIN) {
        finish()
        return
      }
    }
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_launcher)
    //请求权限
    if (!isFirstOpenApp()) {
      requestAppPermissions()
    }else{
      requesAppToken()
    }

  }

  fun requestAppPermissions() {
    if (Build.VERSION.SDK_INT >= 23) {
      val rxPermissions = RxPermissions(this)
      // The result is true only if every listed permission is granted. Both outcomes call
      // initData, so a denial does not block the splash. Below API 23 permissions are granted at
      // install, so initData runs directly.
      rxPermissions
        .request(
          Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE,
          Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
          Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION,
          Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_CALENDAR,
          Manifest.permission.WRITE_CALENDAR, Manifest.permission.ACCESS_NOTIFICATION_POLICY
        )
        .subscribe(Consumer { aBoolean ->
          if (aBoolean!!) {
            initData()
            Lg.d(TAG, "权限获取成功...")
          } else {
            initData()
          }
        })
    } else {
      initData()
    }
  }

  fun initData() {
    gifSplashScreen = findViewById(R.id.gif_splash_screen)
    Glide.with(this)
      .load(R.mipmap.splash_screen_bg)
      .into(gifSplashScreen!!)

    saveFirstOpenAppState()
    sendHandler()
  }

  override fun onResume() {
    super.onResume()
    StatusBarUtil.setStatusBarColor(this, R.color.white)
    CommUtils.setAndroidNativeLightStatusBar(this, true)
  }

  override fun onDestroy() {
    super.onDestroy()
    // Drops pending ticks so the countdown cannot open the login screen after this activity is
    // destroyed.
    handler.removeCallbacksAndMessages(null)
    ImmersionBar.with(this).destroy()
  }

  private fun skipLoginFragment() {
    // Opens the login layout through DispatcherActivity and finishes the launcher so Back does not
    // return to it.
    DispatcherActivity.initData.build(this, R.layout.fragment_login).navigation()
    finish()
  }

  fun showToastMessage(msg: String) {
    ToastUtil.showShort(this, msg)
  }

  fun saveFirstOpenAppState() {
    getSharedPreferences("OpenApp", MODE_PRIVATE).edit().run {
      this.putBoolean("isFirstOpenApp", true)
      this.commit()
    }
  }

  fun isFirstOpenApp(): Boolean = getSharedPreferences("OpenApp", MODE_PRIVATE).getBoolean("isFirstOpenApp", false)

  private fun requesAppToken() {
    val appToken = SharePerferencesUtils.getString("AppToken")
    val expiryDate = SharePerferencesUtils.getString("ExpiryDate")
    // Server settings go into AppConfig before any request. An empty server address means none was
    // saved, or onLoginFailure cleared it, so the login screen opens.
    AppConfig.targetServerIp = SharePerferencesUtils.getString("targetServerIp")
    AppConfig.domainName = SharePerferencesUtils.getString("domainName")
    AppConfig.mineCode = SharePerferencesUtils.getString("mineCode")
    AppConfig.mineName = SharePerferencesUtils.getString("mineName")

    if (!TextUtils.isEmpty(AppConfig.targetServerIp)) {
      AppConfig.BASE_URL=AppConfig.targetServerIp!!
      val currentTimeMillis = System.currentTimeMillis()
      // The expiry is stored as epoch-millisecond text. The token is reused while now is at or
      // before it: with an expiry of 1000, a time of 999 reuses the token and 1001 requests a new
      // one. A missing token or expiry also requests a new one.
      if (TextUtils.isEmpty(appToken)||TextUtils.isEmpty(expiryDate)){
        requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType)
      }else if (currentTimeMillis <= expiryDate.toLong()) {
        loginUserAccount(appToken)
      } else {
        requesAppToken(AppConfig.appKey, AppConfig.appSecret, AppConfig.deviceType)
      }
    } else {
      skipLoginFragment()
    }
  }

  fun requesAppToken(appKey: String, appSecret: String, deviceType: String) {
    LoginApi.requesAppToken(appKey, appSecret, deviceType)
      .subscribe({ appToken ->
        onAppTokenSucceed(appToken)
      }, { throwable ->
        onLoginFailure(throwable.message)
      })
  }

  fun onAppTokenSucceed(appToken: AppToken) {
    SharePerferencesUtils.putString("AppToken", appToken.appToken)
    // Stored as text so requesAppToken can parse it back with toLong.
    SharePerferencesUtils.putString("ExpiryDate", appToken.expiryDate.toString() + "")
    loginUserAccount(appToken.appToken!!)
  }

  fun loginUserAccount(appToken: String) {
    try {
      // The file holds AES-encrypted JSON with userName, userPassword and isLogin. Auto-login
      // happens only when isLogin is true; an empty file or an empty decryption result opens the
      // login screen.
      val accountJson: StringBuffer? = FileUtils.readText(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8")
      if(accountJson==null) {
        Lg.e(TAG, "未获取到登录信息")
        skipLoginFragment()
        return
      }
      val cacheData: String = accountJson.toString()
      var loginString = ""
      if (!TextUtils.isEmpty(cacheData)) {
        loginString = AESCipher.decrypt(AppConfig.AES_KEY, cacheData)
      }
      if (!TextUtils.isEmpty(loginString)) {
        val json = JSONObject(loginString)
        val name: String = json.optString("userName", "")
        val password: String = json.optString("userPassword", "")
        val isLogin: Boolean = json.optBoolean("isLogin", false)
        if (isLogin) {
          Lg.d(TAG, "开始登录")
          loginApp(appToken, name, password)
        } else {
          skipLoginFragment()
        }
      } else {
        Lg.e(TAG, "登录缓存数据为空")
        skipLoginFragment()
      }
    } catch (e: Exception) {
      // Any read, decryption or JSON error opens the login screen and rewrites the saved login
      // info with false and empty credentials.
      Lg.e(TAG, "获取登录信息异常")
      skipLoginFragment()
      OpenViewHelper.saveLoginInfoToFile(false, "", "")
    }
  }

  private fun loginApp(mAppToken: String, phone: String, password: String) {
    // The token is kept in AppConfig even when the checks below stop the login. An empty name, an
    // empty password or a password under six characters skips the request.
    AppConfig.appToken = mAppToken
    if (TextUtils.isEmpty(phone)) {
      skipLoginFragment()
      return
    }
    if (TextUtils.isEmpty(password)) {
      skipLoginFragment()
      return
    }
    if (password.length < 6) {
      skipLoginFragment()
      return
    }

    requestLogin(AppConfig.deviceType,mAppToken, phone, password)
  }

  fun requestLogin(deviceType: String, appToken: String, username: String, password: String) {
    LoginApi.requestLogin(deviceType, appToken, username, password)
      .subscribe({ userInfo ->
        onLoginSucceed(userInfo, username, password)
      }, { throwable ->
        onLoginFailure(throwable.message)
      })
  }

  fun onLoginSucceed(userInfo: UserInfo?, username: String, password: String) {
    // Only the returned user info is kept globally; username and password are not used here.
    AppConfig.userInfo = userInfo
    skipMainTabActivity()
  }

  /**
   * Clears the server settings and token, so the next launch finds no server address and goes
   * straight to the login screen.
   */
  fun onLoginFailure(message: String?) {
    SharePerferencesUtils.putString("targetServerIp", "")
    SharePerferencesUtils.putString("domainName", "")
    SharePerferencesUtils.putString("mineCode", "")
    SharePerferencesUtils.putString("mineName", "")
    SharePerferencesUtils.putString("AppToken", "")
    SharePerferencesUtils.putString("ExpiryDate", "")

    skipLoginFragment()
  }

  private fun skipMainTabActivity() {
    ToastUtil.showShort(this, "登录成功")
    MainActivity().build(this, MainActivity::class.java).navigation()
    // overridePendingTransition affects the activity just started, so it follows navigation and
    // comes before finish.
    overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out)
    finish()
  }

  /**
   * True only for 11-digit strings whose first three digits are 13x to 19x, with 154 excluded,
   * followed by eight more digits.
   */
  fun isMobileNum(mobiles: String): Boolean {
    val p =
      Pattern.compile("^((13[0-9])|(14[0-9])|(15[^4,\\D])|(16[0-9])|(17[0-9])|(18[0-9])|(19[0-9]))\\d{8}$")
    val m = p.matcher(mobiles)
    return m.matches()
  }
}
