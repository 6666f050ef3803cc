package com.ky.minetrainingapp.ui.main

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentTabHost
import androidx.recyclerview.widget.RecyclerView
import com.ky.minetrainingapp.AppDriver
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.StandIn
import com.ky.minetrainingapp.ui.fragment.AnswerQuestionsFragment
import com.ky.minetrainingapp.ui.fragment.MineFragment
import com.ky.minetrainingapp.ui.fragment.NewsFragment
import com.ky.minetrainingapp.ui.fragment.StudyFragment
import com.ky.minetrainingapp.ui.fragment.StudyIntegralFragment
import com.ky.minetrainingapp.ui.fragment.VideoTeachingFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    @get:Rule
    val standIn = StandIn()

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theFiveTabsOpenOnStudySwitchOnTapsAndEventsAndBackTwiceLeaves() {
        val driver = startLoggedIn()
        val tabs = driver.current.findViewById<FragmentTabHost>(android.R.id.tabhost)
        assertTrue(driver.texts().containsAll(listOf("新闻动态", "视频教学", "答题考试", "我的")))
        assertEquals(2, tabs.currentTab)
        assertTrue(driver.fragments().any { it is StudyFragment })

        // A tab's tap sets the TabHost's current tab; under Robolectric the indicator views get no
        // click listener of their own, so the test makes that call.
        fun tapTab(i: Int, shows: Class<*>) {
            tabs.currentTab = i
            driver.settle { driver.fragments().any { shows.isInstance(it) } }
            assertTrue(driver.fragments().any { shows.isInstance(it) })
        }
        tapTab(0, NewsFragment::class.java)
        tapTab(1, VideoTeachingFragment::class.java)
        tapTab(4, MineFragment::class.java)

        // Mine's 我要答题 asks for the Exam tab through a SwitchTabEvent
        driver.tap(R.id.lin_i_want_answer) { tabs.currentTab == 3 }
        assertTrue(driver.fragments().any { it is AnswerQuestionsFragment })

        // 学习积分's 去看看 on the collect row asks for the News tab through a WaitSwitchEvent, on return
        tapTab(4, MineFragment::class.java)
        driver.tap(R.id.lin_study_integral) { driver.fragments().any { it is StudyIntegralFragment } }
        val list = driver.current.findViewById<RecyclerView>(R.id.study_integral_recyclerview)
        driver.settle { list.childCount > 3 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.tv_title).text == "收藏文章" }
        row.findViewById<View>(R.id.tv_go_and_see).performClick()
        driver.settle { driver.current is MainActivity && tabs.currentTab == 0 }
        assertEquals(0, tabs.currentTab)

        // Back once warns, twice moves the app to the background
        driver.current.onBackPressed()
        assertEquals("再按一次学习兴企客户端", driver.lastToast())
        assertFalse(shadowOf(driver.current).isTaskMovedToBack)
        driver.current.onBackPressed()
        assertTrue(shadowOf(driver.current).isTaskMovedToBack)
    }

    private fun startLoggedIn(): AppDriver {
        AppDriver.saveLogin()
        val driver = AppDriver()
        driver.start { driver.current is MainActivity }
        return driver
    }
}
