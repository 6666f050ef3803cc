/*
 * Drives the login, registration, password reset, privacy consent and logout flows through
 * AppDriver, against the server held by the StandIn rule. Each test starts with no saved login
 * file. A test may write one, together with stored settings, before calling start, which launches
 * the app as on a later start and waits for the login screen or the loaded main tabs. Helpers type
 * into fields, wait for the next toast and return its text, and pick rows from the mine and
 * department dialogs. Some tests replace the driver to start the app a second time and check what
 * the saved state brings.
 */
package com.ky.minetrainingapp.ui.fragment

import android.app.Dialog
import android.content.Context
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.ui.dialog.PrivacyAgreementDialog
import com.ky.minetrainingapp.ui.main.LauncherActivity
import com.ky.minetrainingapp.ui.main.MainActivity
import com.ky.minetrainingapp.utils.AESCipher
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import com.trainingapp.utils.io.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import trainingserver.TrainingServer
import java.io.File
import java.nio.file.Paths

/**
 * Each test begins from the login file deleted, so a saved login exists only when the test writes
 * one.
 */
@RunWith(RobolectricTestRunner::class)
class LoginJobsTest {
    @get:Rule
    val standIn = StandIn()

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Set by a test, or lazily by start; tests that need a second launch assign a new AppDriver
     * first.
     */
    private lateinit var driver: AppDriver
    /**
     * The path joins AppConfig's directory and file name with no separator added.
     */
    private val loginFile get() = File(AppConfig.LOGIN_PATH + AppConfig.LOGIN_FILE_NAME)

    @Before
    fun noSavedLogin() {
        loginFile.delete()
    }

    @Test
    fun aFirstStartAsksForPermissionsAndShowsTheSplashALaterStartGoesStraightToTheLoginScreen() {
        // Launches without start, so the OpenApp flag is not set and this is a first start.
        driver = AppDriver()
        val splash = driver.start { true }
        // The splash must have asked for permissions, the camera among them; granting them and
        // passing the result back lets it go on.
        val ask = shadowOf(splash).lastRequestedPermission
        assertTrue(ask.requestedPermissions.contains(android.Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(*ask.requestedPermissions)
        splash.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions,
            IntArray(ask.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        // After 3 s the splash is still counting down.
        assertTrue(driver.wait(3_000) is LauncherActivity) // the splash counts down 4 s
        driver.settle { on<LoginFragment>() }
        assertTrue(splash.isFinishing)
        // A second launch with a new driver opens straight on the login screen.
        driver = AppDriver()
        driver.start { true }
        assertTrue(on<LoginFragment>())
    }

    @Test
    fun aLaterStartWhoseSavedLoginFailsGoesBackToTheLoginScreen() {
        // 000000 is not this account's password, so the saved login fails on start.
        savedLogin("13800000001", "000000")
        start()
        assertTrue(on<LoginFragment>())
        // The failed auto-login clears the server address written by savedLogin.
        assertEquals("", SharePerferencesUtils.getString("targetServerIp"))
    }

    @Test
    fun logInRefusesBadEntriesAndTheWrongPasswordThenSavesTheLoginAndOpensTheMainTabs() {
        // A saved login with isLogin false opens on the login screen with the fields filled in.
        savedLogin("13800000001", "123456", isLogin = false)
        start()
        // Clears the filled-in fields before the checks.
        click(R.id.iv_clear_info)
        assertEquals("手机号码不能为空", login("", ""))
        assertEquals("密码不能为空", login("13800000001", ""))
        // The password is checked for length, not just for being empty: five characters are
        // refused and six are needed.
        assertEquals("密码长度大于等于6个字符", login("13800000001", "12345"))
        assertTrue(login("13800000001", "wrong-password")!!.contains("用户名或密码错误"))
        assertEquals("登录成功", login("13800000001", "123456"))
        assertTrue(driver.current is MainActivity)
        // A successful login stores the mine code, the server address and the app token, and marks
        // the login file as logged in.
        assertEquals("M001", SharePerferencesUtils.getString("mineCode"))
        assertTrue(SharePerferencesUtils.getString("targetServerIp").isNotEmpty())
        assertTrue(SharePerferencesUtils.getString("AppToken").isNotEmpty())
        assertTrue(savedLoginText().contains("\"isLogin\":true"))
    }

    @Test
    fun aPersonRegistersWithTheSmsCodeAMineAndADepartmentThenLogsIn() {
        start()
        driver.tap(R.id.tv_individual_registration) { on<IndividualRegistrationFragment>() }
        type(R.id.ev_mobile_phone, "13900000009")
        driver.tap(R.id.tv_next_step) { on<CheckVerificationCodeFragment>() }
        // The code screen shows the number formatted with +86 and dashes.
        assertTrue(driver.texts().contains("+86 139-0000-0009"))
        val code = smsCode()
        // The wrong code is chosen to differ from the real one: 111111 if the real one is 000000,
        // else 000000.
        assertEquals("验证码输入错误", toastOf { enterCode(if (code == "000000") "111111" else "000000") })
        enterCode(code)
        driver.settle { on<RegisteredFragment>() }
        type(R.id.et_nickname, "赵六")
        type(R.id.et_password, "zl1234")
        // The mine dialog's list is filtered by the typed name down to one row, and that row is
        // confirmed.
        driver.tap(R.id.btn_select_mine) { rows(dialog()) > 0 }
        dialog().findViewById<EditText>(R.id.ev_mine_name).setText("东山")
        driver.settle { rows(dialog()) == 1 }
        pick(dialog(), 0, R.id.rl_mine_click, R.id.tv_search_mine)
        // The department dialog replaces the mine dialog as the latest one, so the wait also
        // checks which list it holds.
        driver.tap(R.id.tv_select_modify_department) { dialog().findViewById<View>(R.id.organization_list_recyclerview) != null && rows(dialog()) > 0 }
        pick(dialog(), 1, R.id.rl_organization_click, R.id.tv_select_organization)
        assertTrue(driver.texts().containsAll(listOf("东山煤矿", "掘进二队（东山煤矿）")))
        // Registration ends back on the login screen, where the new account logs in.
        assertEquals("注册成功", toastOf { click(R.id.tv_user_registered) })
        driver.settle { on<LoginFragment>() }
        assertEquals("登录成功", login("13900000009", "zl1234"))
        assertTrue(driver.current is MainActivity)
    }

    @Test
    fun aDepartmentPageThatFailedToLoadIsAskedForAgainByATapOnItsRow() {
        start()
        driver.tap(R.id.tv_individual_registration) { on<IndividualRegistrationFragment>() }
        type(R.id.ev_mobile_phone, "13900000009")
        driver.tap(R.id.tv_next_step) { on<CheckVerificationCodeFragment>() }
        enterCode(smsCode())
        driver.settle { on<RegisteredFragment>() }
        driver.tap(R.id.btn_select_mine) { rows(dialog()) > 0 }
        dialog().findViewById<EditText>(R.id.ev_mine_name).setText("东山")
        driver.settle { rows(dialog()) == 1 }
        pick(dialog(), 0, R.id.rl_mine_click, R.id.tv_search_mine)
        // The first page of departments holds 11 rows: ten departments and the load-more row.
        driver.tap(R.id.tv_select_modify_department) { dialog().findViewById<View>(R.id.organization_list_recyclerview) != null && rows(dialog()) == 11 }
        val list = list(dialog())!!
        // The row's second child is the text that shows the loading state.
        fun loadMoreRow() = list.findViewHolderForAdapterPosition(10)?.itemView as ViewGroup?
        // the server is gone when the list asks for its second page
        val port = standIn.server.port()
        standIn.server.stop()
        // Scrolling the load-more row into view asks for the second page while the server is
        // stopped.
        list.scrollToPosition(10)
        driver.settle { (loadMoreRow()?.getChildAt(1) as TextView?)?.text == "加载失败，请点我重试" }
        assertEquals("加载失败，请点我重试", (loadMoreRow()!!.getChildAt(1) as TextView).text)
        standIn.server = TrainingServer.start(port, Paths.get("stubs/server/trainingserver/data.txt"))
        // A tap on the failed row asks for the page again.
        loadMoreRow()!!.performClick()
        driver.settle { rows(dialog()) == 12 } // the eleventh department and the row saying there is no more
        assertEquals(12, rows(dialog()))
    }

    @Test
    fun aForgottenPasswordIsResetWithTheSmsCodeAndAnEmptyOrShortOneIsRefused() {
        start()
        driver.tap(R.id.tv_retrieve_password) { on<RetrievePasswordFragment>() }
        type(R.id.ev_mobile_phone, "13800000002")
        driver.tap(R.id.tv_next_step) { on<CheckVerificationCodeFragment>() }
        enterCode(smsCode())
        driver.settle { on<SetPasswordFragment>() }
        // an empty or short new password is refused before anything is sent
        assertEquals("新密码不能为空", toastOf { click(R.id.tv_next_step) })
        // Five characters are refused, as on the login screen.
        type(R.id.et_set_new_password, "12345")
        assertEquals("新密码长度大于等于6个字符", toastOf { click(R.id.tv_next_step) })
        type(R.id.et_set_new_password, "newpw88")
        assertEquals("密码重置成功,请重新登录", toastOf { click(R.id.tv_next_step) })
        driver.settle { on<LoginFragment>() }
        // A password other than the new one is refused after the reset.
        assertEquals("登录失败", login("13800000002", "654321"))
        assertEquals("登录成功", login("13800000002", "newpw88"))
    }

    @Test
    fun theUnitRegistrationScreenOpens() {
        start()
        driver.tap(R.id.tv_unit_registered) { on<UnitRegisteredFragment>() }
    }

    @Test
    fun thePrivacyConsentNeedsTheTickCancelLogsOutAndAgreeingIsRemembered() {
        savedLogin("13800000001", "123456")
        start()
        assertTrue(driver.current is MainActivity)
        // Starting with a saved login opens the main tabs with exactly one consent dialog showing.
        val privacy = ShadowDialog.getShownDialogs().filterIsInstance<PrivacyAgreementDialog>()
        assertEquals(1, privacy.size)
        // Submitting without the tick is refused with a toast.
        assertEquals("请勾选阅读并同意《学习兴企隐私政策》", toastOf { privacy[0].findViewById<View>(R.id.submit).performClick() })
        // Cancelling logs out: the app returns to the login screen and the file records isLogin
        // false.
        privacy[0].findViewById<View>(R.id.cancel).performClick()
        driver.settle { on<LoginFragment>() }
        assertTrue(savedLoginText().contains("\"isLogin\":false"))
        login("13800000001", "123456")
        // Logging in again shows the dialog once more; single picks the one still showing.
        val again = ShadowDialog.getShownDialogs().filterIsInstance<PrivacyAgreementDialog>().single { it.isShowing }
        again.findViewById<View>(R.id.iv_select).performClick()
        again.findViewById<View>(R.id.submit).performClick()
        assertFalse(again.isShowing)
        // The count stays at 2 after a new launch, so agreeing once is not asked again.
        driver = AppDriver()
        start()
        assertTrue(driver.current is MainActivity)
        assertEquals(2, ShadowDialog.getShownDialogs().filterIsInstance<PrivacyAgreementDialog>().size)
    }

    @Test
    fun logOutFromTheMineTabReturnsToTheLoginScreenAndTheNextStartStaysThere() {
        savedLogin("13800000001", "123456")
        // Sets this stored flag before the launch, in addition to the saved login.
        app.getSharedPreferences("IsShowUserAgreement", Context.MODE_PRIVATE).edit().putBoolean("isFirstLogin", true).commit()
        start()
        val main = driver.current as MainActivity
        // the tab bar's tap: Robolectric's TabHost keeps the tab views out of the TabWidget, so switch as the tap does
        main.setTabChanged(4)
        driver.settle { on<MineFragment>() }
        driver.tap(R.id.lin_Logout) { on<LoginFragment>() }
        // Logging out finishes the main activity, and a later start stays on the login screen.
        assertTrue(main.isFinishing)
        driver = AppDriver()
        start()
        assertTrue(on<LoginFragment>())
    }

    @Test
    fun thePrivacyPolicyAndTheServiceAgreementOpenInTheWebScreen() {
        start()
        driver.tap(R.id.tv_individual_registration) { on<IndividualRegistrationFragment>() }
        val registration = driver.current
        // Each link opens the web screen with its title and loads a page whose URL ends with the
        // given file name; back returns to the registration screen.
        for ((link, title, page) in listOf(Triple(R.id.tv_privacy_policy, "学习兴企隐私权政策", "privacyPolicy.html"),
                Triple(R.id.tv_service_agreement, "服务协议", "serviceAgreement.html"))) {
            registration.findViewById<View>(link).performClick()
            driver.settle { on<WebViewFragment>() }
            assertTrue(driver.texts().contains(title))
            assertTrue(shadowOf(driver.current.findViewById<WebView>(R.id.wv_load_web_html)).lastLoadedUrl.endsWith(page))
            driver.current.onBackPressed()
            driver.settle { driver.current == registration }
        }
    }

    @Test
    fun registrationRefusesAnUnfinishedForm() {
        start()
        driver.tap(R.id.tv_individual_registration) { on<IndividualRegistrationFragment>() }
        type(R.id.ev_mobile_phone, "13900000008")
        driver.tap(R.id.tv_next_step) { on<CheckVerificationCodeFragment>() }
        enterCode(smsCode())
        driver.settle { on<RegisteredFragment>() }
        // With no nickname the form is refused, and the department cannot be picked before a mine.
        assertEquals("请输入用户昵称", toastOf { click(R.id.tv_user_registered) })
        assertEquals("请先选择企业单位", toastOf { click(R.id.tv_select_modify_department) })
        driver.tap(R.id.btn_select_mine) { rows(dialog()) > 0 }
        // Confirming the mine dialog with no row picked is refused, and the dialog stays open.
        assertEquals("请选择单位后再操作", toastOf { dialog().findViewById<View>(R.id.tv_search_mine).performClick() })
        assertTrue(dialog().isShowing)
    }

    @Test
    fun retrievingAPasswordTakesANumberOfTheNewerRanges() {
        start()
        driver.tap(R.id.tv_retrieve_password) { on<RetrievePasswordFragment>() }
        type(R.id.ev_mobile_phone, "17712345678")
        driver.tap(R.id.tv_next_step) { on<CheckVerificationCodeFragment>() }
        // The 177 prefix is accepted and reaches the code screen; describe supplies the failure
        // message.
        assertTrue(driver.describe(), on<CheckVerificationCodeFragment>())
    }

    @Test
    fun retrievingAPasswordRefusesABadNumberAndAnUnknownUser() {
        start()
        driver.tap(R.id.tv_retrieve_password) { on<RetrievePasswordFragment>() }
        // The 154 prefix is refused before anything is sent.
        type(R.id.ev_mobile_phone, "15412345678")
        assertEquals("请输入正确手机号码", toastOf { click(R.id.tv_next_step) })
        type(R.id.ev_mobile_phone, "13912345678")
        driver.tap(R.id.tv_next_step) { on<CheckVerificationCodeFragment>() }
        enterCode(smsCode())
        driver.settle { on<SetPasswordFragment>() }
        type(R.id.et_set_new_password, "newpw88")
        // This number passes the code step, but the reset is refused for it.
        assertEquals("找回密码失败", toastOf { click(R.id.tv_next_step) })
    }

    /**
     * True if any fragment the driver reports is a T; reified lets the type check run at run time.
     */
    private inline fun <reified T> on() = driver.fragments().any { it is T }

    /**
     * A later start (the app was opened before), until the login screen or the main tabs, once the
     * Study tab shows its list: a logout while the tabs still load races their answers.
     */
    private fun start() {
        // Without this flag the launch takes the first-start path with permissions and the splash,
        // as in the first test.
        app.getSharedPreferences("OpenApp", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpenApp", true).commit()
        // A driver assigned by the test is kept, so a test that replaces the driver starts with
        // its new one.
        if (!::driver.isInitialized) driver = AppDriver()
        // && binds tighter than ||: the login screen alone is enough, while the main tabs count
        // only once the study list shows.
        driver.start { on<LoginFragment>() || driver.current is MainActivity && studyListShown() }
    }

    private fun studyListShown() = driver.fragments().any {
        // A fragment without a view yet counts as zero rows.
        it is NewsDynamicFragment && (it.view?.findViewById<RecyclerView>(R.id.news_dynamic_recycler_view)?.childCount ?: 0) > 0
    }

    /**
     * Writes the stored settings a logged-in user has, then the login file through OpenViewHelper.
     */
    private fun savedLogin(name: String, password: String, isLogin: Boolean = true) {
        SharePerferencesUtils.putString("targetServerIp", "http://www.training-server.example:8999/publiccms")
        SharePerferencesUtils.putString("mineCode", "M001")
        SharePerferencesUtils.putString("mineName", "东山煤矿")
        OpenViewHelper.saveLoginInfoToFile(isLogin, name, password)
    }

    /**
     * Decrypts the login file with AppConfig's AES key; the tests look for the isLogin field in
     * the result.
     */
    private fun savedLoginText() = AESCipher.decrypt(AppConfig.AES_KEY, FileUtils.readText(loginFile.path, "utf-8").toString())

    private fun type(id: Int, text: String) = driver.current.findViewById<EditText>(id).setText(text)

    /** Runs [action] and waits for the toast it leads to; gives the toast's text. */
    private fun toastOf(action: () -> Unit): String? {
        // Counting first makes the wait see a new toast even when its text repeats an earlier one.
        val before = ShadowToast.shownToastCount()
        action()
        driver.settle { ShadowToast.shownToastCount() > before }
        return driver.lastToast()
    }

    private fun login(account: String, password: String): String? {
        type(R.id.ev_account_number, account)
        type(R.id.ev_account_password, password)
        return toastOf { click(R.id.tv_login) }.also {
            // On success it also waits for MainActivity, so the caller can check the main screen
            // right away.
            if (it == "登录成功") driver.settle { driver.current is MainActivity }
        }
    }

    /** A tap, then a moment: ButterKnife's listeners take one tap a frame. */
    private fun click(id: Int) = driver.tap(id) { true }

    /** The code the SMS brings: the one the server sent back to the app. */
    private fun smsCode() = driver.current.intent.getStringExtra("VerificationCode")!!

    /** Types [code] into the six-digit code boxes. */
    private fun enterCode(code: String) {
        // The whole code goes into the first EditText of the code box.
        val box = driver.current.findViewById<ViewGroup>(R.id.pc_1)
        ((0 until box.childCount).map { box.getChildAt(it) }.first { it is EditText } as EditText).setText(code)
    }

    /**
     * The dialog shown most recently, which is the one a step has just opened.
     */
    private fun dialog(): Dialog = ShadowDialog.getLatestDialog()

    /**
     * Whichever list the dialog holds: the mine list or the department list.
     */
    private fun list(dialog: Dialog): RecyclerView? =
        dialog.findViewById(R.id.mine_list_recyclerview) ?: dialog.findViewById(R.id.organization_list_recyclerview)

    /**
     * 0 while the dialog has no list or adapter yet, so rows can serve as a wait condition.
     */
    private fun rows(dialog: Dialog) = list(dialog)?.adapter?.itemCount ?: 0

    /** Taps row [index] of the dialog's list, then the dialog's confirm button. */
    private fun pick(dialog: Dialog, index: Int, rowId: Int, confirm: Int) {
        val list = list(dialog)!!
        // Waits for the row's view holder, since the list may not have laid it out yet.
        driver.settle { list.findViewHolderForAdapterPosition(index) != null }
        list.findViewHolderForAdapterPosition(index)!!.itemView.findViewById<View>(rowId).performClick()
        dialog.findViewById<View>(confirm).performClick()
        // Confirming closes the dialog; the wait keeps the next step off a dialog that is still
        // going away.
        driver.settle { !dialog.isShowing }
    }
}
