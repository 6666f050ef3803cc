/*
 * Plays one video page: it builds a player for the URL in its arguments, attaches it to a texture
 * view, and shows a tap-to-reveal control overlay, a seek bar, like and collect buttons and a
 * paged comment list. A Handler runs two timers. SHOW_PROGRESS refreshes the time label and seek
 * bar on whole-second boundaries, and HIDE_PLAY_ROOT hides the overlay once 3000 ms have passed
 * since the last tap. Like and collect responses update the icons and post a
 * VedioThumbsChangeEvent on EventBus. The host pager uses getPlayerInfo and getCurrDuration to
 * pause, resume and report the page, and onDestroy releases the player.
 */
package com.ky.minetrainingapp.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.CommEntity
import com.ky.minetrainingapp.event.VedioThumbsChangeEvent
import com.ky.minetrainingapp.helper.ShortPlayerObserver
import com.ky.minetrainingapp.model.VedioInfo
import com.ky.minetrainingapp.ui.adapter.NewsCommAdapter
import com.ky.minetrainingapp.ui.dialog.CommentDialog
import com.ky.minetrainingapp.utils.DateUtils
import com.ky.minetrainingapp.utils.StatusBarUtil
import com.netease.neliveplayer.playerkit.sdk.PlayerManager
import com.netease.neliveplayer.playerkit.sdk.VodPlayerObserver
import com.netease.neliveplayer.playerkit.sdk.model.AutoRetryConfig
import com.netease.neliveplayer.playerkit.sdk.model.CacheConfig
import com.netease.neliveplayer.playerkit.sdk.model.DataSourceConfig
import com.netease.neliveplayer.playerkit.sdk.model.VideoBufferStrategy
import com.netease.neliveplayer.playerkit.sdk.model.VideoOptions
import com.netease.neliveplayer.playerkit.sdk.model.VideoScaleMode
import com.trainingapp.utils.DensityUtil
import com.trainingapp.utils.ToastUtil

import org.greenrobot.eventbus.EventBus

/**
 * Bundle keys written by newInstance; onCreateView and the listeners read them back as literal
 * strings of the same values.
 */
private const val VEDIO_URL_PARAM = "url"

private const val VEDIO_CONTENTID_PARAM = "contentId"      //视频id

private const val WHETHER_OR_NOT_COLLECT = "whetherOrNotCollect"      //视频是否收藏

private const val CONTENT_FORWORS_PARAM = "forwards"    //转发量

private const val CONTENT_COMMS_PARAM = "comments"      //评论量

private const val CONTENT_THUMBS_PARAM = "thumbs"     //点赞量

private const val IS_THUMBS_PARAM = "is_thumbs"       //是否点赞

private const val POSITION_PARAM = "position"       //位置


/**
 * @description: 视频播放页面展示fragment
 */
class VideoItemFragment : Fragment() {

    companion object {

        /**
         *
         * @param url
         * @param contentId  视频id
         * @param forwards  转发量
         * @param comments   评论量
         * @param thumbs    点赞量
         * @param position    播放位置
         * @param whetherOrNotCollect    视频是否收藏
         * @return A new instance of fragment VideoItemFragment.
         */
        @JvmStatic
        fun newInstance(url: String?, contentId: String?, forwards: String?, comments: String?,
                        thumbs: String?, isThumbs: Boolean, position: Int, whetherOrNotCollect: Boolean) =
                VideoItemFragment().apply {
                    arguments = Bundle().apply {
                        putString(VEDIO_URL_PARAM, url)
                        putString(VEDIO_CONTENTID_PARAM, contentId)
                        putString(CONTENT_FORWORS_PARAM, forwards)
                        putString(CONTENT_COMMS_PARAM, comments)
                        putBoolean(IS_THUMBS_PARAM, isThumbs)
                        putString(CONTENT_THUMBS_PARAM, thumbs)
                        putBoolean(WHETHER_OR_NOT_COLLECT, whetherOrNotCollect)
                        putInt(POSITION_PARAM, position)
                    }
                }
    }

    /**
     * Message codes for mHandler: SHOW_PROGRESS reschedules itself, and HIDE_PLAY_ROOT runs once
     * per posting.
     */
    private val SHOW_PROGRESS = 1
    private val HIDE_PLAY_ROOT = 2

    private var contentView: View? = null
    private var playerInfo: com.ky.minetrainingapp.model.PlayerInfo? = null
    private var playerObserver: VodPlayerObserver? = null

    private var autoRetryConfig: AutoRetryConfig? = null

    private var linVedioPlayRoot: LinearLayout? = null
    private var ivVideoPlayBtn: ImageView? = null
    private var startTime: TextView? = null
    private var endTime: TextView? = null
    private var tvVedioText: TextView? = null
    private var tvVideoBack: TextView? = null
    private var mSeekBar: SeekBar? = null
    private var rlRoot: RelativeLayout? = null
    private var renderFram: View? = null
    private var rvComment: RecyclerView? = null

    private var mSetPlayerScaleButton: ImageView? = null

    private var ivVedioShoucang: ImageView? = null
    private var ivVedioDianzan: ImageView? = null

    private var vInfo: VedioInfo? = null

    private var mIsFullScreen: Boolean? = false

    var isCollect: Boolean? = false
    var isThumbs: Boolean? = false

    /**
     * The total video length in milliseconds, taken once from the player on its first progress
     * callback. It stays 0 until then.
     */
    private var currDuration = 0L
    private var comAdapter: NewsCommAdapter? = null
    /**
     * Comments shown by comAdapter. Page 1 replaces the contents and later pages append to them.
     */
    private var commsList: MutableList<CommEntity>? = ArrayList()
    /**
     * The current comment page, starting at 1; commCount is the page size sent to the server.
     */
    private var commPageIndex: Int = 1
    private var commCount: Int = 10

    /**
     * Like count parsed from the arguments and moved by ±1 in dianZanSuccess; a null value stays
     * null.
     */
    var thumbs: Int? = 0

    /**
     * Time of the last interaction that showed the overlay. HIDE_PLAY_ROOT hides the overlay only
     * if 3000 ms have passed since then, so an older pending message does nothing after a newer
     * tap.
     */
    private var clickTime: Long = 0

    @SuppressLint("HandlerLeak")
    private val mHandler = object : Handler() {
        override fun handleMessage(msg: Message) {
            if (msg.what == SHOW_PROGRESS) {
                val pos = setProgress()
                val message = obtainMessage(SHOW_PROGRESS)
                // The delay lands the next refresh on the next whole second. For example, a
                // position of 2300 ms gives 1000 - 300 = 700 ms, so the refresh runs at 3000 ms.
                sendMessageDelayed(message, (1000 - pos % 1000))
            } else if (msg.what == HIDE_PLAY_ROOT) {
                if (System.currentTimeMillis() - clickTime >= 3000) {
                    linVedioPlayRoot!!.visibility = View.GONE
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        contentView = View.inflate(context, R.layout.view_texture_item_layout, null)

        //1.初始化播放器PlayerInfo
        val url = arguments!!.getString("url")
        // Must run first, because it creates playerInfo, which the following lines dereference
        // with !!.
        instantiatePlayerInfo(url!!)

        //2.初始化播放器视图相关
        val textureView =
            contentView!!.findViewById<com.netease.neliveplayer.playerkit.sdk.view.AdvanceTextureView>(
                R.id.live_texture
            )
        val bufferingPrompt =
            contentView!!.findViewById<LinearLayout>(R.id.buffering_prompt)
        val coverImage = contentView!!.findViewById<ImageView>(R.id.render_cover)
        // The buffering prompt and cover stay visible until onFirstVideoRendered hides them.
        bufferingPrompt.visibility = View.VISIBLE
        coverImage.visibility = View.VISIBLE
        playerInfo!!.advanceSingleTextureView = textureView
        playerInfo!!.bufferLayout = bufferingPrompt
        playerInfo!!.coverImage = coverImage

        //3.播放器初始化，注册
        playerInfo!!.vodPlayer!!.setupRenderView(textureView, VideoScaleMode.FIT)
        playerInfo!!.vodPlayer!!.setMute(false)

        //4.视频展示view初始化
        linVedioPlayRoot = contentView!!.findViewById(R.id.lin_vedio_play_root)
        ivVideoPlayBtn = contentView!!.findViewById(R.id.iv_video_play_btn)
        startTime = contentView!!.findViewById(R.id.tv_start_time)
        endTime = contentView!!.findViewById(R.id.tv_end_time)
        tvVedioText = contentView!!.findViewById(R.id.tv_vedio_content)
        mSeekBar = contentView!!.findViewById(R.id.mediacontroller_seekbar)
        rlRoot = contentView!!.findViewById(R.id.rl_vedio_play_root)
        renderFram = contentView!!.findViewById(R.id.render_layout)
        mSetPlayerScaleButton = contentView!!.findViewById(R.id.video_player_scale)
        rvComment = contentView!!.findViewById(R.id.rv_vedio_comm_list)
        ivVedioShoucang = contentView!!.findViewById(R.id.iv_vedio_shoucang)
        ivVedioDianzan = contentView!!.findViewById(R.id.iv_vedio_dianzan)
        tvVideoBack = contentView!!.findViewById(R.id.tv_video_back)

        // Every view that the listeners dereference must already be found above.
        initListenner(contentView!!)

        isCollect = arguments!!.getBoolean("whetherOrNotCollect", false)
        if (isCollect!!) {
            ivVedioShoucang!!.setImageResource(R.mipmap.ic_select_soucang)
        } else {
            ivVedioShoucang!!.setImageResource(R.mipmap.ic_soucang)
        }

        isThumbs = arguments!!.getBoolean("is_thumbs", false)
        if (isThumbs!!) {
            ivVedioDianzan!!.setImageResource(R.mipmap.ic_dianzan_1)
        } else {
            ivVedioDianzan!!.setImageResource(R.mipmap.ic_zan_91)
        }

        // An empty or missing thumbs string counts as 0; any other text goes through toInt, which
        // throws on non-integer text.
        thumbs =
            if (TextUtils.isEmpty(arguments!!.getString("thumbs", "0"))) 0 else arguments!!.getString(
                "thumbs",
                "0"
            )!!.toInt()
        val tvdianzan = contentView!!.findViewById<TextView>(R.id.tv_vedio_dianzan)
        tvdianzan.setText("" + thumbs)

        //初始化评论列表
        if (null == comAdapter) {
            val linearLayoutManager = LinearLayoutManager(activity)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rvComment!!.layoutManager = linearLayoutManager
            comAdapter = NewsCommAdapter(R.layout.adapter_news_comm_view, commsList!!)
            comAdapter!!.setEnableLoadMore(true)
            comAdapter!!.setOnLoadMoreListener(BaseQuickAdapter.RequestLoadMoreListener {
                commPageIndex++
                loadComms()
            })
            rvComment!!.adapter = comAdapter
        }
        // Fetches page 1 when the view is created.
        loadComms()

        val contentId = arguments!!.getString("contentId")
        uploadBrowserNews(contentId!!)

        return contentView
    }

    fun uploadBrowserNews(newsId: String){
        // Both callbacks are empty, so the result and any error are dropped.
        NewsApi.uploadBrowserNews(newsId).subscribe({},{})
    }
    /**
     * 加载评论列表
     */
    fun loadComms() {
        // Errors are dropped, so a failed request leaves the list and the load-more state
        // unchanged.
        NewsApi.getNewsComms(
            AppConfig.userInfo!!.id, "", "",
            commPageIndex.toString(), commCount.toString(), arguments!!.getString("contentId")!!
        )!!
            .subscribe({ t -> showCommsList(t) }, { t -> })
    }

    /**
     * 获取视频时长
     */
    fun getCurrDuration(): Long {


        // Returns the length captured in onCurrentPlayProgress, which VedioSliderPlayerFragment
        // converts to seconds.
        return currDuration
    }

    /**
     * 展示评论列表
     */
    fun showCommsList(commsInfo: List<CommEntity>?) {
        // A null or empty page returns before any list or load-more state is touched.
        if (null == commsInfo || commsInfo.size == 0) {
            return
        }

        if (commPageIndex == 1) {
            commsList!!.clear()
        }

        commsList!!.addAll(commsInfo)

        comAdapter!!.notifyDataSetChanged()

        // A short page ends load-more; for example, 7 results against a page size of 10 calls
        // loadMoreEnd. A full page lets another load begin.
        if (commsInfo.size < commCount) {
            if (null != comAdapter) {
                comAdapter!!.loadMoreEnd()
            }
        } else {
            if (null != comAdapter) {
                comAdapter!!.loadMoreComplete()
            }
        }
    }

    /**
     * The server message alone decides the direction and must match one of the two strings
     * exactly. Any other message leaves the count and flag unchanged, but the toast is still shown
     * and the event is still posted.
     */
    fun dianZanSuccess(message: String?) {
        ToastUtil.showShort(context, message)
        val event = VedioThumbsChangeEvent()
        if (message.equals("点赞成功", ignoreCase = false)) {
            thumbs = thumbs?.plus(1)
            isThumbs = true
            ivVedioDianzan!!.setImageResource(R.mipmap.ic_dianzan_1)
        } else if (message.equals("取消点赞成功", ignoreCase = false)) {
            thumbs = thumbs?.minus(1)
            isThumbs = false
            ivVedioDianzan!!.setImageResource(R.mipmap.ic_zan_91)
        }
        event.isCollect = isCollect
        event.isPlus = isThumbs
        event.num = thumbs
        // The list position and content id from the arguments let receivers of the event find the
        // matching item.
        event.position = arguments!!.getInt("position")
        event.contentId = arguments!!.getString("contentId", "")
        EventBus.getDefault().post(event)

        val tvdianzan = contentView!!.findViewById<TextView>(R.id.tv_vedio_dianzan)
        tvdianzan.setText("" + thumbs)
    }

    private fun initListenner(contentView: View) {
        contentView.findViewById<View>(R.id.tv_vedio_comment)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Opens a comment dialog for this content id; both of its callbacks are empty.
                    val commentDialog =
                        CommentDialog(activity!!)
                    commentDialog.contentId =
                        arguments!!.getString("contentId", "")
                    commentDialog.comListenner = object : CommentDialog.CommListenner {
                        override fun succ() {
                        }

                        override fun fail() {
                        }

                    }
                    commentDialog.mShow()
                }

            })

        //点赞
        contentView.findViewById<View>(R.id.iv_vedio_dianzan)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The server toggles the like. The response message is handed to
                    // dianZanSuccess, and a request error shows the failure toast.
                    NewsApi.newsThumbsOpt(
                        AppConfig.userInfo!!.id,
                        arguments!!.getString("contentId", "")
                    ).subscribe(
                        { t ->
                            dianZanSuccess(t!!.message)
                        }, { t ->
                            ToastUtil.showShort(context, "点赞失败！")
                        })
                }

            })

        //收藏
        contentView.findViewById<View>(R.id.iv_vedio_shoucang)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val result = NewsApi.newsShoucangOpt(
                        arguments!!.getString(
                            "contentId",
                            ""
                        )
                    )

                    result!!.subscribe(
                        { t ->
                            val event = VedioThumbsChangeEvent()
                            // Only the exact collect-success message marks the item collected; any
                            // other response message clears the flag and icon.
                            if (null != t && "收藏成功".equals(t!!.message)) {
                                isCollect = true
                                ivVedioShoucang!!.setImageResource(R.mipmap.ic_select_soucang)
                            } else {
                                isCollect = false
                                ivVedioShoucang!!.setImageResource(R.mipmap.ic_soucang)
                            }

                            event.isCollect = isCollect
                            event.isPlus = isThumbs
                            event.num = thumbs
                            event.position = arguments!!.getInt("position")
                            event.contentId = arguments!!.getString("contentId", "")
                            EventBus.getDefault().post(event)

                            ToastUtil.showShort(context, t.message)
                        }, { t ->
                            ToastUtil.showShort(context, "收藏失败！")
                        })


                }

            })

        // A tap on the video area reveals the overlay and stamps clickTime, so the delayed hide
        // fires 3000 ms after the most recent tap.
        rlRoot!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                linVedioPlayRoot!!.visibility = View.VISIBLE
                clickTime = System.currentTimeMillis()
                mHandler!!.sendEmptyMessageDelayed(HIDE_PLAY_ROOT, 3000)
            }
        })

        // Toggles playback. Only the start branch schedules a hide, so the overlay stays visible
        // while the video is paused.
        ivVideoPlayBtn!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                clickTime = System.currentTimeMillis()
                if (playerInfo!!.vodPlayer!!.isPlaying()) {
                    playerInfo!!.vodPlayer!!.pause()
                    ivVideoPlayBtn!!.setImageResource(R.mipmap.ic_play)
                } else {
                    playerInfo!!.vodPlayer!!.start()
                    ivVideoPlayBtn!!.setImageResource(R.mipmap.ic_pause)
                    mHandler!!.sendEmptyMessageDelayed(HIDE_PLAY_ROOT, 3000)
                }
            }
        })

        tvVideoBack!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                activity!!.finish()
            }
        })

        // lpInline is the fixed 240 dp inline player height. lpFullScreen fills the parent in
        // landscape full screen.
        val lpInline = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            DensityUtil.dip2px(context, 240f)
        )
        val lpFullScreen = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT
        )

        // The seek bar is a 0–100 percentage, matching setProgress and onStopTrackingTouch.
        mSeekBar!!.setOnSeekBarChangeListener(mProgressSeekListener)

        mSetPlayerScaleButton?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Detaches the render view before the orientation and layout change; each branch
                // reattaches it with the new scale mode.
                playerInfo?.vodPlayer?.setupRenderView(null, VideoScaleMode.NONE)
                // Leaving full screen restores portrait, the 240 dp layout, the options bar and
                // the comment list. Entering full screen does the reverse, sets landscape with
                // FULL scaling and makes the status bar translucent.
                if (mIsFullScreen!!) {
                    if ((context as Activity).requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        (context as Activity).requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    }

                    mSetPlayerScaleButton!!.setImageResource(R.mipmap.nemediacontroller_scale01)
                    mIsFullScreen = false
                    playerInfo?.vodPlayer?.setupRenderView(
                        playerInfo?.advanceSingleTextureView,
                        VideoScaleMode.FIT
                    )
                    renderFram!!.layoutParams = lpInline
                    (contentView.findViewById<View>(R.id.ll_vedio_option)).visibility = View.VISIBLE
                    rvComment!!.visibility = View.VISIBLE
                } else {
                    if ((context as Activity).requestedOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        (context as Activity).requestedOrientation =
                            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    }
                    mSetPlayerScaleButton!!.setImageResource(R.mipmap.nemediacontroller_scale02)
                    mIsFullScreen = true
                    playerInfo?.vodPlayer?.setupRenderView(
                        playerInfo?.advanceSingleTextureView,
                        VideoScaleMode.FULL
                    )
                    renderFram!!.layoutParams = lpFullScreen
                    StatusBarUtil.setTranslucentStatus((context as Activity))
                    (contentView.findViewById<View>(R.id.ll_vedio_option)).visibility = View.GONE
                    rvComment!!.visibility = View.GONE
                }
            }
        })
    }

    private val mProgressSeekListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onStartTrackingTouch(seekBar: SeekBar) {
            // Stops progress updates while the user drags, so the bar does not jump under the
            // finger. onSeekCompleted restarts them.
            mHandler!!.removeMessages(SHOW_PROGRESS)
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            if (playerInfo == null) {
                return
            }
            // Converts the percentage to a position. For example, a 120000 ms video at progress 25
            // seeks to 30000 ms.
            val newPosition = playerInfo!!.vodPlayer!!.duration * seekBar.progress / 100
            playerInfo!!.vodPlayer!!.seekTo(newPosition)
            if (!playerInfo!!.vodPlayer!!.isPlaying()) {
                playerInfo!!.vodPlayer!!.start()
                ivVideoPlayBtn!!.setImageResource(R.mipmap.ic_pause)
            }
        }

        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        }
    }

    protected fun instantiatePlayerInfo(url: String) {
        var url = url
        if (!url.contains("http:")) {
            url = "http:${url}"
        }
        playerInfo = com.ky.minetrainingapp.model.PlayerInfo()
        val playerOptions = VideoOptions()
        // A 52428800-byte buffer, software decoding, anti-jitter buffering, accurate seeking and a
        // local cache.
        playerOptions.bufferSize = 50 * 1024 * 1024
        playerOptions.hardwareDecode = false
        playerOptions.bufferStrategy = VideoBufferStrategy.ANTI_JITTER
        playerOptions.loopCount = -1
        playerOptions.isAccurateSeek = true//设置精准seek
        val dataSourceConfig = DataSourceConfig()
        // 开启本地缓存
        dataSourceConfig.cacheConfig = CacheConfig(true, null)
        playerOptions.dataSourceConfig = dataSourceConfig
        val vodPlayer = PlayerManager.buildVodPlayer(context, url, playerOptions)

        playerObserver = object : ShortPlayerObserver() {

            override fun onCurrentPlayProgress(
                currentPosition: Long,
                duration: Long,
                percent: Float,
                cachedPosition: Long
            ) {
                super.onCurrentPlayProgress(currentPosition, duration, percent, cachedPosition)
                // The length is captured only while currDuration is still ≤ 0; after that it is
                // kept.
                if (currDuration <= 0) {
                    currDuration = vodPlayer.duration
                }
            }


            override fun onSeekCompleted() {
                // Resumes the progress loop 1000 ms after a seek completes.
                mHandler!!.sendEmptyMessageDelayed(SHOW_PROGRESS, 1000)
            }

            override fun onError(what: Int, why: Int) {
                Log.d("", "");
            }

            override fun onFirstVideoRendered() {
                playerInfo!!.coverImage!!.visibility = View.GONE
                playerInfo!!.bufferLayout!!.visibility = View.GONE
                // Rebinds the texture view with FIT scaling once the first frame is shown, then
                // shows the total time and starts the progress loop.
                playerInfo!!.vodPlayer!!.setupRenderView(
                    playerInfo!!.advanceSingleTextureView,
                    VideoScaleMode.FIT
                );
                endTime!!.setText(DateUtils.ms2Hms(playerInfo!!.vodPlayer!!.duration))
                mHandler!!.sendEmptyMessage(SHOW_PROGRESS)
            }

            override fun onBufferingStart() {
                playerInfo!!.bufferLayout!!.visibility = View.VISIBLE
            }

            override fun onBufferingEnd() {
                playerInfo!!.bufferLayout!!.visibility = View.GONE
            }

            override fun onBuffering(percent: Int) {
                // The buffered percentage appears as the bar's secondary progress, on the same
                // 0–100 scale.
                mSeekBar!!.setSecondaryProgress(percent)
            }
        }

        vodPlayer.setAutoRetryConfig(autoRetryConfig)
        // Registers the observer with true; releasePlayer passes false to detach the same
        // observer.
        vodPlayer.registerPlayerObserver(playerObserver, true)
        // Playback starts as soon as the page's view is created. The host pager mutes and pauses
        // pages when the selection moves away.
        vodPlayer.start()
        playerInfo!!.playURL = url
        playerInfo!!.vodPlayer = vodPlayer
        playerInfo!!.playerObserver = playerObserver

        // Hides the overlay 3000 ms after creation unless a later tap restamps clickTime.
        clickTime = System.currentTimeMillis()
        mHandler!!.sendEmptyMessageDelayed(HIDE_PLAY_ROOT, 3000)
    }

    fun getPlayerInfo(): com.ky.minetrainingapp.model.PlayerInfo? {
        return playerInfo
    }

    fun setVedioInfo(vInfo: VedioInfo) {
        this.vInfo = vInfo
    }

    override fun onResume() {
        super.onResume()
        StatusBarUtil.setStatusBarColor(activity, R.color.white)
        CommUtils.setAndroidNativeLightStatusBar(activity, false)

    }

    /**
     * Pauses on leaving the screen and shows the overlay with the play icon, so the user can
     * resume.
     */
    override fun onPause() {
        super.onPause()
        if (playerInfo != null) {
            playerInfo!!.vodPlayer!!.pause()
            linVedioPlayRoot!!.visibility = View.VISIBLE
            ivVideoPlayBtn!!.setImageResource(R.mipmap.ic_play)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player and then removes pending progress refreshes; setProgress returns 0
        // once playerInfo is null.
        releasePlayer()
        mHandler!!.removeMessages(SHOW_PROGRESS)
    }

    /**
     * For example, a position of 30000 ms in a 120000 ms video sets the bar to 25. A duration of 0
     * leaves the bar unchanged. The returned position drives the next refresh delay.
     */
    private fun setProgress(): Long {
        if (playerInfo == null) {
            return 0L
        }
        var position = playerInfo!!.vodPlayer!!.currentPosition.toInt()
        var duration = playerInfo!!.vodPlayer!!.duration.toInt()

        startTime!!.setText(DateUtils.ms2Hms(playerInfo!!.vodPlayer!!.currentPosition))
        if (mSeekBar != null) {
            if (duration > 0) {
                // Multiplying by 100L keeps the product a Long, so a long position cannot overflow
                // Int before the division.
                mSeekBar!!.setProgress((position * 100L / duration).toInt())
            }
        }
        return position.toLong()
    }

    /**
     * Detaches the observer and render view, frees the surface and stops the player. Setting
     * vodPlayer to null makes a second call return at the check above.
     */
    private fun releasePlayer() {
        if (playerInfo == null) {
            return
        }
        if (playerInfo!!.vodPlayer == null) {
            return
        }
        playerInfo!!.vodPlayer!!.registerPlayerObserver(playerObserver, false)
        playerInfo!!.vodPlayer!!.setupRenderView(null, VideoScaleMode.NONE)
        playerInfo!!.advanceSingleTextureView!!.releaseSurface()
        playerInfo!!.advanceSingleTextureView = null
        playerInfo!!.vodPlayer!!.stop()
        playerInfo!!.vodPlayer = null
    }
}
