/*
 * Test harness that drives the app's activities by hand through Robolectric ActivityControllers.
 * Each driver keeps, in start order, the controller of every activity it built. settle is the loop
 * the other actions end with: it moves the looper clock, turns newly started intents into
 * controllers and takes down finished activities. A static list of drivers lets closeAll end the
 * activities of earlier drivers before a new driver starts, or when StandIn ends a test. Queries
 * such as texts, fragments and describe read the activity on top without changing it.
 */
package com.ky.minetrainingapp

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.helper.OpenViewHelper
import com.ky.minetrainingapp.ui.main.LauncherActivity
import com.ky.minetrainingapp.utils.SharePerferencesUtils
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * Runs the app as Android would under Robolectric: the launcher activity first, then every activity
 * the app starts, in turn; finished activities are taken down. The main looper's clock moves on
 * while the app waits, so delays (the splash countdown) run; network answers come from the
 * training server's stand-in.
 */
class AppDriver {
    /**
     * Every controller this driver built, finished ones included, in the order the activities
     * started. top and current take the last unfinished one, so this order serves as the back
     * stack.
     */
    private val controllers = mutableListOf<ActivityController<out Activity>>()
    private val app = RuntimeEnvironment.getApplication()

    init {
        // a new start of the app: what an earlier start left running ends first, as its process would
        closeAll()
        // Registered before anything starts, so that closeAll, whether from the next driver or
        // from StandIn.after, finds this driver's activities.
        drivers += this
        // AppConfig's session lives in a companion object, which outlives one test in the sandbox
        AppConfig.userInfo = null
        AppConfig.targetServerIp = null
        AppConfig.mineCode = null
        AppConfig.mineName = null
        AppConfig.domainName = null
        AppConfig.appToken = ""
        // A plain http address, so the proxy properties that StandIn sets route the app's calls to
        // the local server.
        AppConfig.BASE_URL = "http://www.training-server.example:8999/publiccms"
    }

    companion object {
        /**
         * Drivers whose activities may still be alive; closeAll empties it.
         */
        private val drivers = mutableListOf<AppDriver>()

        /**
         * What a returning user's phone holds: the app opened before, the privacy terms agreed, the
         * mine's server saved and the login file written as a login leaves them.
         */
        fun saveLogin(phone: String = "13800000001", password: String = "123456", mineCode: String = "M001", mineName: String = "东山煤矿") {
            val app = RuntimeEnvironment.getApplication()
            // commit writes synchronously, so the values are stored before the app reads them at
            // start.
            app.getSharedPreferences("OpenApp", Context.MODE_PRIVATE).edit().putBoolean("isFirstOpenApp", true).commit()
            app.getSharedPreferences("IsShowUserAgreement", Context.MODE_PRIVATE).edit().putBoolean("isFirstLogin", true).commit()
            SharePerferencesUtils.putString("targetServerIp", "http://www.training-server.example:8999/publiccms")
            SharePerferencesUtils.putString("mineCode", mineCode)
            SharePerferencesUtils.putString("mineName", mineName)
            OpenViewHelper.saveLoginInfoToFile(true, phone, password)
        }

        /**
         * Takes down every activity the test left running, so that none stays registered with the
         * app's EventBus (a static shared by the tests of one sandbox) and answers the next test.
         */
        fun closeAll() {
            // Newest first, as a back stack unwinds. runCatching keeps one activity that fails to
            // tear down from leaving the rest registered.
            drivers.flatMap { it.controllers }.filter { !it.get().isDestroyed }.reversed().forEach {
                runCatching { it.pause().stop().destroy() }
            }
            drivers.clear()
        }
    }

    /** The controller of the resumed activity on top. */
    private val top get() = controllers.last { !it.get().isFinishing }

    /** The resumed activity on top. */
    val current: Activity get() = top.get()

    /** Starts the app from its launcher icon and lets it run until [until] holds. */
    fun start(until: () -> Boolean = { false }): Activity {
        // open needs the explicit class; the action and category make the intent look like a
        // launch from the home screen.
        open(Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, LauncherActivity::class.java))
        return settle(until = until)
    }

    /** Intents for other apps (settings, installer, browser), which are not followed. */
    val external = mutableListOf<Intent>()

    fun open(intent: Intent) {
        // An implicit intent is recorded in external and never launched, even one the app's own
        // activities could answer.
        if (intent.component == null) {
            external += intent
            return
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        // setup runs create, start, postCreate, resume and visible, so the activity is on screen
        // when open returns.
        controllers += Robolectric.buildActivity(cls, intent).setup()
    }

    /**
     * Runs the main looper, [step] of clock at a time, follows started and finished activities,
     * until [until] holds or [timeoutMs] of real time have passed; returns the activity on top.
     */
    fun settle(timeoutMs: Long = 10_000, step: Duration = Duration.ofMillis(100), until: () -> Boolean = { false }): Activity {
        // The deadline is real time. With timeoutMs 0 the do-while still runs its body once, which
        // turn relies on.
        val end = System.currentTimeMillis() + timeoutMs
        do {
            // Moves the paused main looper's clock by step and runs every task that falls due; a 3
            // s delay needs 30 steps of 100 ms.
            shadowOf(Looper.getMainLooper()).idleFor(step)
            while (true) {
                // Drains every intent the app started since the last pass, in order. An activity
                // started from the onCreate of the one just opened is picked up in the same loop.
                val next = shadowOf(app).nextStartedActivity ?: break
                // The old top is paused before the new activity is built, in the order Android
                // pauses and then creates.
                controllers.lastOrNull { !it.get().isFinishing }?.pause()
                open(next)
            }
            // finish only marks an activity. Here it is taken down and the activity now on top is
            // resumed, as Android does when going back.
            controllers.filter { it.get().isFinishing && !it.get().isDestroyed }.forEach {
                it.pause().stop().destroy()
                controllers.lastOrNull { c -> !c.get().isFinishing }?.let { top -> if (top != it) top.resume() }
            }
            // The condition is checked only after a full step, so at least one step always runs.
            if (until()) break
            // Gives the app's background threads, such as HTTP calls, real time to deliver their
            // answers.
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
        // Throws NoSuchElementException when every activity is finishing, as after the last one
        // closes.
        return current
    }

    /**
     * Turns the phone to [orientation] (Configuration.ORIENTATION_*): the top activity is handed the
     * new configuration, with the screen's width and height swapped, as Android hands it on a turn;
     * an activity built anew for it is shown, as Android shows it (Robolectric leaves it unshown).
     */
    fun turn(orientation: Int) {
        val config = Configuration(current.resources.configuration)
        if (config.orientation != orientation) {
            config.orientation = orientation
            // Swaps width and height: a 360 by 640 dp portrait screen becomes 640 by 360. A turn
            // to the orientation already held leaves the copy as it was.
            config.screenWidthDp = config.screenHeightDp.also { config.screenHeightDp = config.screenWidthDp }
        }
        top.configurationChange(config).visible()
        // One step, so the work the turned screen posts gets to run.
        settle(timeoutMs = 0)
    }

    /** Lets the app run for [ms] of its clock. */
    fun wait(ms: Long) = settle(timeoutMs = 0, step = Duration.ofMillis(ms))

    /** Taps a view of the top activity and lets the app answer. */
    fun tap(id: Int, until: () -> Boolean = { false }): Activity {
        // Throws when the id is not among the top activity's views, because findViewById then
        // returns null.
        current.findViewById<View>(id).performClick()
        return settle(until = until)
    }

    /**
     * Toasts are not cleared between taps, so once any toast has shown this stays non-null for the
     * rest of the test.
     */
    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** The texts of the visible TextViews of the top activity, in layout order. */
    fun texts(activity: Activity = current): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            // An invisible or gone view hides its whole subtree. Views are visited depth first,
            // each before its children, so the list follows layout order.
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** The fragments shown by the top activity, nested ones included. */
    fun fragments(activity: Activity = current): List<Fragment> {
        val out = mutableListOf<Fragment>()
        fun add(list: List<Fragment>) {
            // Only added, unhidden fragments count, and a hidden fragment's children are skipped
            // along with it.
            list.filter { it.isAdded && !it.isHidden }.forEach { out += it; add(it.childFragmentManager.fragments) }
        }
        (activity as? FragmentActivity)?.let { add(it.supportFragmentManager.fragments) }
        // Stays empty for an activity that is not a FragmentActivity.
        return out
    }

    /** What the screen shows, as text: the activity, its fragments and its visible texts. */
    fun describe(activity: Activity = current): String =
        "activity: ${activity.javaClass.name}\n" +
            "fragments: ${fragments(activity).joinToString { it.javaClass.simpleName }}\n" +
            "texts: ${texts(activity).joinToString(" | ")}"

    /** Draws the top activity's window into a PNG file. */
    fun screenshot(file: File, activity: Activity = current) {
        val root = activity.window.decorView
        // A view that was never laid out has size 0, and createBitmap throws on a zero width or
        // height, hence the minimum of 1 by 1.
        val bitmap = Bitmap.createBitmap(maxOf(root.width, 1), maxOf(root.height, 1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        // PNG is lossless, so the quality of 100 is ignored; use closes the stream even when
        // compress fails.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
