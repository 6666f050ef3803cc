/*
 * Hosts the app's five-tab main screen and handles work that spans tabs. It manages back presses,
 * tab switching driven by EventBus events, runtime permissions and setup of the video player SDK.
 * It also checks for app updates, downloads and installs the update APK, and handles logout.
 * onCreate registers for events and starts the permission/player setup; for a logged-in user it
 * also starts the version check and the privacy agreement check. Tab switches requested through
 * events are applied either after a delay or on the next onResume. Logout clears the in-memory
 * config and saved preferences, then broadcasts LogoutEvent, which closes this screen.
 */
package com.ky.minetrainingapp.ui.main

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.lantatia.down.DownloadInfo
import com.lantatia.down.DownloaderManger
import com.lantatia.down.IDownloadLister
import com.lantatia.log.Lg
import com.lantatia.whiteboardapp.ui.comm.TabHostActivity
import com.ky.minetrainingapp.AppApplication
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.BackHandledInterface
import com.ky.minetrainingapp.comm.CommomDialog
import com.ky.minetrainingapp.comm.model.Nav
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.mvp.BasePresenter
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.comm.utils.StatusBarUtil
import com.ky.minetrainingapp.comm.utils.permission.RxPermissions
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.event.LogoutEvent
import com.ky.minetrainingapp.event.SwitchTabEvent
import com.ky.minetrainingapp.event.WaitSwitchEvent
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.model.VersionInfo
import com.ky.minetrainingapp.ui.dialog.PrivacyAgreementDialog
import com.ky.minetrainingapp.ui.dialog.UploadFileDialog
import com.ky.minetrainingapp.ui.fragment.AnswerQuestionsFragment
import com.ky.minetrainingapp.ui.fragment.MineFragment
import com.ky.minetrainingapp.ui.fragment.NewsFragment
import com.ky.minetrainingapp.ui.fragment.StudyFragment
import com.ky.minetrainingapp.ui.fragment.VideoTeachingFragment
import com.ky.minetrainingapp.utils.AESCipher
import com.ky.minetrainingapp.utils.HttpPostUtils
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.netease.neliveplayer.playerkit.sdk.PlayerManager
import com.netease.neliveplayer.playerkit.sdk.model.SDKOptions
import com.netease.neliveplayer.proxy.config.NEPlayerConfig
import com.netease.neliveplayer.sdk.NELivePlayer
import com.trainingapp.utils.ToastUtil
import com.trainingapp.utils.io.FileUtils
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.text.Charsets
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class MainActivity : TabHostActivity(), BackHandledInterface {

    private val TAG = "MainTabActivity"

    /**
     * Ties the system request made in checkPublishPermission to its callback;
     * onRequestPermissionsResult ignores results that carry any other code.
     */
    private val WRITE_PERMISSION_REQ_CODE = 100

    /**
     * Pending tab switch, applied and cleared by onResume. It starts true so the first resume
     * selects tabIndex; a WaitSwitchEvent sets it again.
     */
    private var isSwitchTab = true
    /**
     * Index into the createTabs array; the default 2 is StudyFragment, the middle tab.
     */
    private var tabIndex = 2

    /**
     * Set to true only from onRequestPermissionsResult, when no grant result for request code 100
     * is a denial.
     */
    private var bPermission: Boolean = false

    private var commomDialog: CommomDialog? = null
    /**
     * Progress dialog for the running APK download; onDownloadUpdate reports progress only while
     * this is non-null. Each update prompt replaces it.
     */
    var uploadFileDialog: UploadFileDialog? = null

    /**
     * Fragment registered through setSelectedFragment; it gets the first chance to consume a back
     * press.
     */
    private var mBackHandedFragment: BaseMvpFragment<*, out BasePresenter<*>>? = null
    override fun setSelectedFragment(selectedFragment: BaseMvpFragment<*, out BasePresenter<*>>?) {
        this.mBackHandedFragment = selectedFragment
    }

    override fun onBackPressed() {
        Lg.d(TAG, "onBackPressed")
        // A true return means the fragment handled the press, so neither the back stack nor the
        // exit logic runs.
        if (mBackHandedFragment != null) {
            if (mBackHandedFragment!!.onBackPressed()) {
                return
            }
        }
        // With nothing on the back stack, back presses use a two-press exit; otherwise they only
        // pop the top fragment.
        if (supportFragmentManager.backStackEntryCount == 0) {
            val currTimes = System.currentTimeMillis()
            // On the first press count is 0 and currTime is 0. The code stores the time, sets
            // count to 1, shows the hint toast and returns.
            if (count < 1) {
                if (currTime == 0L || currTimes - currTime < 2000) {
                    currTime = currTimes
                    count++
                    ToastUtil.showShort(this, "再按一次学习兴企客户端")
                    return
                }
            }
            // Second press: if more than 2000 ms have passed since the first, the attempt restarts
            // as a new first press. For example, presses at t=0 and t=3000 only show the toast
            // again.
            if (count == 1 && currTimes - currTime > 2000) {
                currTime = 0
                count = 0
                currTime = System.currentTimeMillis()
                count++
                ToastUtil.showShort(this, "再按一次学习兴企客户端")
            } else {
                // A second press within 2000 ms resets the state and sends the task to the
                // background without finishing the activity.
                currTime = 0
                count = 0
                moveTaskToBack(false)
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * Time of the first press in the current exit attempt, or 0 when none is pending; count holds
     * the number of presses made in that attempt (0 or 1).
     */
    private var currTime: Long = 0
    private var count: Int = 0


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed for the three @Subscribe handlers below; onDestroy unregisters it.
        EventBus.getDefault().register(this)
        // The player is set up here only when no permission is missing; otherwise
        // onRequestPermissionsResult sets it up after the system dialog.
        if (checkPublishPermission()) {
            initPlayer()
        }

        if (AppConfig.userInfo != null) {
            // These values are expected to be set whenever userInfo is; the !! throws if either
            // one is null.
            val mineCode = AppConfig.mineCode!!
            val mineName = AppConfig.mineName!!
            requesVersionUpload(mineCode, mineName, true)

            // The agreement dialog appears on every launch until a confirm is saved. Declining it
            // logs the user out.
            if (!isShowUserAgreement()) {
                PrivacyAgreementDialog(this, object : PrivacyAgreementDialog.OnCloseListener {
                    override fun onClick(dialog: Dialog?, confirm: Boolean) {
                        if (!confirm) {
                            logout()
                        } else {
                            saveShowUserAgreementState()
                        }
                        dialog!!.dismiss()
                    }
                }).show()
            }
        }
    }


    /**
     * Array order fixes the tab indices 0 to 4 that tabIndex and the tab events refer to; the
     * middle tab has an empty label.
     */
    override fun createTabs(): Array<Nav> {
        return arrayOf(
                createNav(
                        NewsFragment::class.java,
                        R.drawable.selector_tab_news, "新闻动态", 0, true),
                createNav(
                        VideoTeachingFragment::class.java,
                        R.drawable.selector_tab_video, "视频教学", 0, true),
                createNav(
                        StudyFragment::class.java,
                        R.drawable.selector_tab_study, "", 0, true),
                createNav(
                        AnswerQuestionsFragment::class.java,
                        R.drawable.selector_tab_answer, "答题考试", 0, true),
                createNav(
                        MineFragment::class.java,
                        R.drawable.selector_tab_mine, "我的", 0, true))
    }

    /**
     * Requests the full permission list through RxPermissions. initData runs whether the
     * permissions are granted or denied, or the request throws. Below API 23 permissions are
     * granted at install, so initData runs directly.
     */
    private fun requestAppPermissions() {

        if (Build.VERSION.SDK_INT >= 23) {
            try {


                val rxPermissions = RxPermissions(this)

                rxPermissions
                        .request(
                                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_NOTIFICATION_POLICY
                        )
                        .subscribe { b ->
                            if (b) {
                                initData()
                                Lg.d("MainActivity", "权限获取成功...")
                            } else {
                                initData()
                            }
                        }
            } catch (e: Exception) {
                initData()
                e.printStackTrace()
            }

        } else {
            initData()
        }
    }

    private fun showToastMessage(msg: String) {
        ToastUtil.showShort(this, msg)
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBarColor(this, R.color.white)
        CommUtils.setAndroidNativeLightStatusBar(this, true)

        if (isSwitchTab) {
            // Cleared before switching so later resumes keep the tab the user picked.
            isSwitchTab = false
            setTabChanged(tabIndex)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: SwitchTabEvent) {

        // Switches to the event's tab after a fixed 1000 ms delay on the main thread.
        Handler().postDelayed({
                setTabChanged(event.tabIndex)
        }, 1000)
    }

    /**
     * Returns true on pre-M devices or when all five permissions are already held. Otherwise it
     * makes one system request for only the missing ones and returns false, so the caller
     * postpones player setup.
     */
    private fun checkPublishPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val permissions = ArrayList<String>()

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !== PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !== PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA)
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) !== PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_PHONE_STATE)
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !== PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            }

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) !== PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            if (permissions.size != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toTypedArray(),
                        WRITE_PERMISSION_REQ_CODE)
                return false
            }
        }

        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == WRITE_PERMISSION_REQ_CODE) {
            // The player is set up whatever the user chose. bPermission then becomes true unless
            // some result is a denial; an empty grantResults array also leaves it true, because
            // the loop never runs.
            initPlayer()
            for (grantResult in grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    return
                }
            }
            bPermission = true
        }
    }

    // ----------------player-----------------------
    private fun initPlayer() {
        // A fresh SDKOptions is stored on the application object, and both listeners are attached
        // before PlayerManager.init so the SDK receives them with the config.
        AppApplication.context.config = SDKOptions()
        AppApplication.context.config!!.dataUploadListener = mOnDataUploadListener
        AppApplication.context.config!!.supportDecodeListener = mOnSupportDecodeListener
        AppApplication.context.config!!.privateConfig = NEPlayerConfig()
        PlayerManager.init(this, AppApplication.context.config)
        val sdkInfo = PlayerManager.getSDKInfo(this)
        Log.i("", "NESDKInfo:version" + sdkInfo.version + ",deviceId:" + sdkInfo.deviceId)
    }

    /**
     * Only logs whether the device supports H.265 hardware decoding.
     */
    private val mOnSupportDecodeListener = object : NELivePlayer.OnSupportDecodeListener {
        override fun onSupportDecode(isSupport: Boolean) {
            Log.d(TAG, "是否支持H265硬件解码 onSupportDecode isSupport:$isSupport")
        }
    }
    /**
     * SDK callbacks for uploads. onDataUpload posts through sendData and returns true whatever
     * sendData returns. onDocumentUpload returns the result of the multipart post.
     */
    private val mOnDataUploadListener = object : NELivePlayer.OnDataUploadListener {
        override fun onDataUpload(url: String, data: String): Boolean {
            Log.d(TAG, "onDataUpload url:$url, data:$data")
            sendData(url, data)
            return true
        }

        override fun onDocumentUpload(url: String, params: Map<String, String>, filepaths: Map<String, String>): Boolean {
            Log.d(TAG, "onDataUpload url:$url, params:$params,filepaths:$filepaths")
            val httpPostUtils = HttpPostUtils(url, params, filepaths)
            return httpPostUtils.connPost()
        }
    }

    /**
     * Blocking JSON POST on the calling thread with a 5 s connect timeout. Returns true only for
     * HTTP 200. Any other status, an IOException or any other exception is logged and yields
     * false.
     */
    private fun sendData(urlStr: String, content: String): Boolean {
        try {

            val recvConnection = URL(urlStr).openConnection() as HttpURLConnection
            recvConnection.connectTimeout = 5000
            recvConnection.doOutput = true
            recvConnection.doInput = true
            recvConnection.requestMethod = "POST"
            recvConnection.setRequestProperty("Content-Type", "application/json;charset=utf-8")

            val bufferOutPutStream = recvConnection.outputStream
            // The body is encoded as UTF-8 to match the charset in the Content-Type header.
            bufferOutPutStream.write(content.toByteArray(Charsets.UTF_8))
            bufferOutPutStream.close()

            // Reading responseCode completes the request and waits for the server's status; the
            // connection is closed before the status is checked.
            var code = recvConnection.responseCode
            recvConnection.disconnect()

            if (code == 200) {
                Log.i(TAG, " sendData finished,data:$content")
                return true
            }
            Log.i(TAG, " sendData, response: $code")
            return false
        } catch (e: IOException) {
            Log.e(TAG, "sendData, recv code is error: " + e.message)
            return false
        } catch (e: Exception) {
            Log.e(TAG, "sendData, recv code is error2: " + e.message)
            return false
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: LogoutEvent) {
        // Also received when this activity's own logout posts the event, and finish then runs
        // again alongside the direct call.
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: WaitSwitchEvent) {
        // Only records the target; the switch happens on the next onResume, not immediately as
        // with SwitchTabEvent.
        isSwitchTab = true
        tabIndex = event.tabIndex
    }


    fun requesVersionUpload(mineCode: String, mineName: String, isUpload: Boolean) {
        // Only the first entry of the returned list is used; an empty list and request errors are
        // ignored silently.
        LoginApi.requesVersionUpload(mineCode, mineName)
                .subscribe({ list ->
                    if (!CommUtils.isEmpty(list)) {
                        onVersionUpload(list[0], isUpload)
                    }
                }, { error -> })
    }

    fun onVersionUpload(info: VersionInfo?, isUpload: Boolean) {
        // Any difference from the installed version name triggers a prompt, whether the server
        // version is higher or lower; isUpload must also be true.
        if (info != null &&
                !AppConfig.getVersionName(this).equals(info.version) && isUpload) {
            openAppCommDialog(info.forceUpdate, info.downloadUrl)
        }
    }


    /**
     * 是否打开APP通用弹框
     */
    private fun openAppCommDialog(forceUpdate: Boolean, url: String) {

        // A forced update skips confirmation. The progress dialog is shown first so that
        // onDownloadUpdate has a target, and the download then starts at once.
        if (forceUpdate) {
            uploadFileDialog = UploadFileDialog(this, false, "apk")
            // A fixed file name under SAVE_ROOT_DIR, so each update overwrites the previous
            // download.
            val savePath = AppConfig.SAVE_ROOT_DIR + "app-release.apk"
            uploadFileDialog!!.setIUploadFile(object : UploadFileDialog.IUploadFile {
                override fun installApk() {
                    installApkFile(this@MainActivity, savePath)
                }
            })
            uploadFileDialog!!.show()

            downloadFile(url, "apk", savePath)
        } else {
            // Skipped while finishing, because showing a dialog on a closing window can fail.
            if (!this.isFinishing) {
                commomDialog = CommomDialog(this, "是否安装APP版本",
                        object : CommomDialog.OnCloseListener {
                            override fun onClick(dialog: Dialog, confirm: Boolean) {
                                if (confirm) {

                                    uploadFileDialog = UploadFileDialog(this@MainActivity, false, "apk")
                                    val savePath = AppConfig.SAVE_ROOT_DIR + "app-release.apk"
                                    uploadFileDialog!!.setIUploadFile(object : UploadFileDialog.IUploadFile {
                                        override fun installApk() {
                                            installApkFile(this@MainActivity, savePath)
                                        }
                                    })
                                    uploadFileDialog!!.show()
                                    downloadFile(url, "apk", savePath)

                                }
                                // The prompt is dismissed after either choice; declining just
                                // closes it without downloading.
                                commomDialog!!.dismiss()
                            }
                        })
                commomDialog!!.show()
            }
        }
    }

    /**
     * Does nothing unless the file name ends in .apk. It opens the system installer through
     * ACTION_VIEW with the package-archive MIME type.
     */
    fun installApkFile(context: Context, filePath: String) {
        val file = File(filePath)
        val name = file.name
        if (name.endsWith(".apk")) {
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                val uri: Uri

                //判读版本是否在7.0以上
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // Grants the installer read access to the content URI, since on API 24 and
                    // above the file is shared through FileProvider instead of a file path.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件
                    uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", file)
                } else {
                    // Before API 24 a plain file URI is passed directly.
                    uri = Uri.fromFile(file)
                }
                intent.setDataAndType(uri, "application/vnd.android.package-archive")
                // Required because the context parameter may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    /**
     * Creates a download task with the given task ID ("apk" from the update prompt). Progress
     * callbacks go to onDownloadUpdate.
     */
    fun downloadFile(url: String, taskId: String, path: String) {
        val saveFile = File(path)
        // Removes any earlier file at the path so the new download does not build on stale data.
        if (saveFile.exists()) {
            saveFile.delete()
        }
        //创建下载任务
        DownloaderManger.instance().create(taskId, url, saveFile, object : IDownloadLister {
            override fun onUpdate(info: DownloadInfo, saveFile: File) {
                onDownloadUpdate(info, saveFile)
            }
        })
    }

    fun onDownloadUpdate(info: DownloadInfo?, saveFile: File) {
        if (uploadFileDialog != null) {
            // Negative or zero progress is shown as 0; other values pass through, so 42 becomes
            // 42.0f. At 100 or above the dialog's progress animation stops.
            uploadFileDialog!!.setLevelProgress(if (info!!.progress <= 0) 0.toFloat() else info.progress.toFloat())
            if (info.progress >= 100) {
                uploadFileDialog!!.stopLevel()
            }
        }

    }

    /**
     * Keeps the stored user name and password, clears all session state in memory and in
     * preferences, opens the login screen, then notifies subscribers and closes this screen.
     */
    private fun logout() {
        // The saved login file is decrypted and parsed as JSON. If it is missing or decrypts to an
        // empty string, both credentials stay empty.
        val buffer = FileUtils.readText(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME, "utf-8")
        var userName = ""
        var userPwd = ""
        if (buffer != null) {

            val decrypt = AESCipher.decrypt(AppConfig.AES_KEY, buffer.toString())
            if (!TextUtils.isEmpty(decrypt)) {
                val jsonObj = JSONObject(decrypt)
                userName = jsonObj.optString("userName", "")
                userPwd = jsonObj.optString("userPassword", "")
            }
        }

        // Clears the in-memory session so that code reading AppConfig sees no logged-in user.
        AppConfig.userInfo = null
        AppConfig.appToken = ""
        AppConfig.domainName = null
        AppConfig.targetServerIp = null
        AppConfig.mineCode = null
        AppConfig.mineName = null

        DispatcherActivity.initData.build(this, R.layout.fragment_login).navigation()
        // Rewrites the login file with the flag false and the recovered credentials.
        OpenViewHelper.saveLoginInfoToFile(false, userName, userPwd)

        // Empties the persisted copies of the same session fields so they are not restored on the
        // next launch.
        SharePerferencesUtils.putString("AppToken", "")
        SharePerferencesUtils.putString("ExpiryDate", "")
        SharePerferencesUtils.putString("targetServerIp", "")
        SharePerferencesUtils.putString("domainName", "")
        SharePerferencesUtils.putString("mineCode", "")
        SharePerferencesUtils.putString("mineName", "")
        // Other subscribers, including this activity, react to the logout.
        EventBus.getDefault().post(LogoutEvent())

        finish()
    }

    //保存已经显示用户协议
    fun saveShowUserAgreementState() {
        // commit writes synchronously, so the accepted state is saved before the dialog closes.
        // isShowUserAgreement reads this flag.
        val preferences = getSharedPreferences(
                "IsShowUserAgreement",
                Context.MODE_PRIVATE
        )
        val editor = preferences.edit()
        editor.putBoolean("isFirstLogin", true)
        editor.commit()
    }

    //是否已经显示过用户协议
    fun isShowUserAgreement(): Boolean {
        val preferences = getSharedPreferences(
                "IsShowUserAgreement",
                Context.MODE_PRIVATE
        )
        // Defaults to false, so the agreement dialog shows until saveShowUserAgreementState has
        // run.
        return preferences.getBoolean("isFirstLogin", false)
    }

    /**
     * Called by requestAppPermissions on every outcome; its body is empty.
     */
    fun initData() {}
}
