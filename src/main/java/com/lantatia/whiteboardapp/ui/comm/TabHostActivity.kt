package com.lantatia.whiteboardapp.ui.comm

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TabHost
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentTabHost
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.AppManager
import com.ky.minetrainingapp.comm.LaunchBuild
import com.ky.minetrainingapp.comm.model.Nav

/**
 * Subclasses supply tabs through createTabs. They are built once in onCreate, and textViews holds
 * each tab's badge in tab order.
 */
abstract class TabHostActivity : AppCompatActivity(), TabHost.OnTabChangeListener {
    protected var tabHost: FragmentTabHost? = null

    var textViews: MutableList<TextView> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar!!.hide() //隐藏应用的ActionBar
        AppManager.getAppManager().addActivity(this)
        // The layout must be set before initUI, which finds the tab host by android.R.id.tabhost.
        setContentView(R.layout.activity_tabhost_base)
        initUI()
    }

    override fun onDestroy() {
        super.onDestroy()
        AppManager.getAppManager().finishActivity(this)
    }

    private fun initUI() {
        tabHost = findViewById<View>(android.R.id.tabhost) as FragmentTabHost
        // FragmentTabHost needs setup before addTab, so this runs before initTabs.
        tabHost!!.setup(this, this.supportFragmentManager, R.id.content)
        initTabs()
    }

    protected abstract fun createTabs(): Array<Nav>

    private fun initTabs() {
        for (nav in createTabs()) {
            // nav.name is both the tab tag and the label.
            val tabSpec = tabHost!!.newTabSpec(nav.name)
            val view = LayoutInflater.from(this).inflate(R.layout.view_nav_item, null)
            val tvName = view.findViewById<TextView>(R.id.tv_name)
            tvName.text = nav.name
            val linHome = view.findViewById<RelativeLayout>(R.id.lin_home)
            linHome.visibility =
                if (nav.isShow) View.VISIBLE else View.GONE
            val ivIcon = view.findViewById<ImageView>(R.id.imageview)
            ivIcon.setImageDrawable(ContextCompat.getDrawable(this, nav.drawableId))
            val ivIconLarge = view.findViewById<ImageView>(R.id.imageview_01)
            ivIconLarge.setImageDrawable(ContextCompat.getDrawable(this, nav.drawableId))

            // Tabs without a name show only the alternate icon
            if (TextUtils.isEmpty(nav.name)) {
                tvName.visibility = View.GONE
                ivIcon.visibility = View.GONE
                ivIconLarge.visibility = View.VISIBLE
            } else {
                tvName.visibility = View.VISIBLE
                ivIcon.visibility = View.VISIBLE
                ivIconLarge.visibility = View.GONE
            }
            val tvMsgNum = view.findViewById<TextView>(R.id.tv_msg_unread_num)
            // The badge is hidden for zero or negative counts, yet its text is still set.
            tvMsgNum.visibility = if (nav.unreadNum > 0) View.VISIBLE else View.GONE
            tvMsgNum.text = nav.unreadNum.toString() + ""
            // An index in textViews matches the tab index, which updateTabsUI relies on.
            textViews.add(tvMsgNum)
            tabSpec.setIndicator(view)
            // nav.clazz must be non-null; it is the fragment class shown for this tab.
            tabHost!!.addTab(tabSpec, nav.clazz!!, null)
            tabHost!!.tabWidget.dividerDrawable = null
        }
        tabHost!!.setOnTabChangedListener(this)
    }

    override fun onTabChanged(tabId: String) {}
    /**
     * Does nothing until onCreate has set up the tab host.
     */
    fun setTabChanged(num: Int) {
        if (tabHost != null) {
            tabHost!!.currentTab = num
        }
    }

    /**
     * Changes only the second tab's badge, and only when more than two tabs exist; otherwise the
     * call does nothing.
     */
    fun updateTabsUI(unreadNum: Int) {
        if (textViews.size > 2) {
            if (unreadNum > 0) {
                textViews[1].visibility = View.VISIBLE
            } else {
                textViews[1].visibility = View.GONE
            }
            textViews[1].text = unreadNum.toString() + ""
        }
    }

    protected fun createNav(clazz: Class<*>, drawableId: Int, name: String, unreadNum: Int, isShow: Boolean): Nav {
        return Nav(clazz, drawableId, name, unreadNum, isShow)
    }

    fun build(context: Context, actClass: Class<*>): LaunchBuild {
        return LaunchBuild(context, actClass)
    }
}
