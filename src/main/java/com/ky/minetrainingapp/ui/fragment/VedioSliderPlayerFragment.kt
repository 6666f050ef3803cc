/*
 * Shows a vertical pager that holds one VideoItemFragment, built from the same arguments this
 * fragment receives. When a page is selected, the player of the previous page is muted, rewound
 * and paused, and the player of the new page is resumed if it was marked paused. The view-creation
 * time is kept in readBeginTime. onDestroy sends it to the presenter together with the destroy
 * time and the child's captured video length, in whole seconds. newInstance must have supplied
 * every string argument, because initView reads each one with !!.
 */
package com.ky.minetrainingapp.ui.fragment

import android.os.Bundle
import android.view.View

import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.model.PlayerInfo
import com.ky.minetrainingapp.ui.adapter.VerticalViewPagerAdapter
import com.ky.minetrainingapp.ui.iview.IVedioSliderPlayerFragment
import com.ky.minetrainingapp.ui.presenter.VedioSliderPlayerPresenter
import com.ky.minetrainingapp.ui.view.VerticalViewPager
import com.netease.neliveplayer.playerkit.sdk.model.AutoRetryConfig
import com.netease.neliveplayer.sdk.model.NEAutoRetryConfig

/**
 * Bundle keys written by newInstance and read back by initView and onDestroy; both sides must use
 * the same key, or initView's !! reads throw.
 */
private const val VEDIO_URL_PARAM = "url"

private const val VEDIO_CONTENTID_PARAM = "contentId"

private const val WHETHER_OR_NOT_COLLECT = "whetherOrNotCollect"

private const val CONTENT_FORWORS_PARAM = "forwards"

private const val CONTENT_COMMS_PARAM = "comments"

private const val CONTENT_THUMBS_PARAM = "thumbs"

private const val IS_THUMBS_PARAM = "is_thumbs"

private const val POSITION_PARAM = "position"

private const val VIDEO_TYPE = "video"

//滑动播放控件
class VedioSliderPlayerFragment : BaseMvpFragment<IVedioSliderPlayerFragment, VedioSliderPlayerPresenter>() {

    private var autoRetryConfig: AutoRetryConfig? = null
    /**
     * The selected pager position reduced modulo fragmentList.size. With the single fragment added
     * in initView, this is 0.
     */
    private var mCurrentPosition: Int = 0
    /**
     * The player of the page selected last. It is paused and muted when a different page is
     * selected.
     */
    private var mPlayerInfo: PlayerInfo? = null
    /**
     * Set in onChildCreateView and sent in onDestroy as the start of the viewing span.
     */
    private var readBeginTime: Long? = null

    @BindView(R.id.vvp_video_player_list)
    lateinit var vvpVideoPlayer: VerticalViewPager
    /**
     * The adapter is given this same list, so it holds the pages that the pager shows and that
     * onDestroy reads.
     */
    private var fragmentList: java.util.ArrayList<VideoItemFragment> = java.util.ArrayList()

    override fun onChildCreateView(view: View) {
        showContentLayout(false)
        readBeginTime = System.currentTimeMillis()
        initView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_player
    }

    /**
     * Attached to autoRetryConfig in initView. On each retry it shows a toast with the SDK's error
     * type and extra value.
     */
    private val onRetryListener = object : NEAutoRetryConfig.OnRetryListener {
        override fun onRetry(errorType: Int, extInfo: Int) {
            showToast("开始重试，错误类型：" + errorType + "，附加信息：" + extInfo)
        }
    }

    override fun onMessage(msg: String?) {

    }

    override fun setTitleBar(titleView: View?) {
        llTitle.visibility = View.GONE
    }

    override fun swipeRefresh() {

    }

    override fun onDestroy() {
        if (mPresenter != null) {
            // 取列表中最后一个视频的播放进度
            var playProgress = 0L
            // Each pass overwrites playProgress, so the value of the last fragment in the list is
            // the one kept.
            if (!CommUtils.isEmpty(fragmentList)) {
                for (fragment in fragmentList) {
                    playProgress = fragment.getCurrDuration()
                }
            }
            // Integer division turns milliseconds into whole seconds, for example 95400 becomes
            // "95"; a value of 0 or less sends "0". A missing contentId falls back to "".
            mPresenter.uploadLookTime(arguments!!.getString(VEDIO_CONTENTID_PARAM, ""), readBeginTime, System.currentTimeMillis(), VIDEO_TYPE,
                    if (playProgress > 0) (playProgress / 1000).toString() else "0")
        }
        super.onDestroy()
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    /**
     * Reads every argument, builds the single child page, and attaches the adapter and the
     * page-change listener.
     */
    private fun initView() {
        autoRetryConfig = AutoRetryConfig()
        autoRetryConfig!!.count = 0
        autoRetryConfig!!.delayDefault = 3000L
        autoRetryConfig!!.retryListener = onRetryListener

        val url: String = arguments!!.getString(VEDIO_URL_PARAM)!!
        val contentId: String = arguments!!.getString(VEDIO_CONTENTID_PARAM)!!
        val forwards = arguments!!.getString(CONTENT_FORWORS_PARAM)!!
        val comments = arguments!!.getString(CONTENT_COMMS_PARAM)!!
        val thumbs = arguments!!.getString(CONTENT_THUMBS_PARAM)!!
        val isThumbs = arguments!!.getBoolean(IS_THUMBS_PARAM)
        val position = arguments!!.getInt(POSITION_PARAM)
        val whetherOrNotCollect = arguments!!.getBoolean(WHETHER_OR_NOT_COLLECT)
        val fragment = VideoItemFragment.newInstance(url, contentId, forwards, comments, thumbs, isThumbs, position, whetherOrNotCollect)
        fragmentList.add(fragment)

        vvpVideoPlayer.setVertical(true)
        val adapter = VerticalViewPagerAdapter(childFragmentManager, fragmentList)
        vvpVideoPlayer.setAdapter(adapter)
        vvpVideoPlayer.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                if (mPlayerInfo != null) {
                    // The previous player gets a 20971520-byte buffer, is rewound and muted, and
                    // is flagged isPaused so that selecting its page again takes the resume branch
                    // below.
                    mPlayerInfo!!.vodPlayer!!.setBufferSize(20 * 1024 * 1024)
                    mPlayerInfo!!.vodPlayer!!.seekTo(0)//在切换之前移动到视频开头.
                    mPlayerInfo!!.vodPlayer!!.setMute(true)
                    mPlayerInfo!!.vodPlayer!!.pause()
                    mPlayerInfo!!.isPaused = true
                }
                mCurrentPosition = position % fragmentList.size
                mPlayerInfo = fragmentList[mCurrentPosition].getPlayerInfo()
                // Only a player marked paused is resumed, and its buffer is raised to 52428800. A
                // null getPlayerInfo() leaves playback untouched.
                if (mPlayerInfo != null && mPlayerInfo!!.isPaused) {
                    mPlayerInfo!!.vodPlayer!!.setBufferSize(50 * 1024 * 1024)
                    mPlayerInfo!!.vodPlayer!!.setMute(false)
                    mPlayerInfo!!.vodPlayer!!.start()
                    mPlayerInfo!!.isPaused = false
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String?, contentId: String?,
                        comments: String?,
                        forwards: String?,
                        thumbs: String?,
                        isThumbs: Boolean,
                        position: Int,
                        whetherOrNotCollect: Boolean) =
                VedioSliderPlayerFragment().apply {
                    // initView reads these keys; forwards, comments and thumbs must be non-null,
                    // or its !! reads throw.
                    val bundle = Bundle()
                    bundle.putString(VEDIO_URL_PARAM, url)
                    bundle.putString(VEDIO_CONTENTID_PARAM, contentId)
                    bundle.putString(CONTENT_FORWORS_PARAM, forwards)
                    bundle.putString(CONTENT_COMMS_PARAM, comments)
                    bundle.putString(CONTENT_THUMBS_PARAM, thumbs)
                    bundle.putBoolean(WHETHER_OR_NOT_COLLECT, whetherOrNotCollect)
                    bundle.putBoolean(IS_THUMBS_PARAM, isThumbs)
                    bundle.putInt(POSITION_PARAM, position)
                    arguments = bundle
                }
    }
}
