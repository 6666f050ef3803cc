package com.ky.minetrainingapp.ui.fragment

import android.os.Bundle
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.widget.ImageView

import butterknife.BindView
import butterknife.OnClick

import com.ky.minetrainingapp.LBEApplicationLike
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.model.ChooseBean
import com.ky.minetrainingapp.model.PlayerInfo
import com.ky.minetrainingapp.model.VodInfo
import com.ky.minetrainingapp.ui.iview.IVideoItemFragment
import com.ky.minetrainingapp.ui.presenter.VideoItemPresenter

private const val VEDIO_URL_PARAM = "url"

private const val VEDIO_CONTENTID_PARAM = "contentId"      //视频id

private const val WHETHER_OR_NOT_COLLECT = "whetherOrNotCollect"      //视频是否收藏

private const val CONTENT_FORWORS_PARAM = "forwards"    //转发量

private const val CONTENT_COMMS_PARAM = "comments"      //评论量

private const val CONTENT_THUMBS_PARAM = "thumbs"     //点赞量

private const val IS_THUMBS_PARAM = "is_thumbs"       //是否点赞

private const val POSITION_PARAM = "position"       //位置


/**
 * 视频播放器
 */
class VideoItemFragment : BaseMvpFragment<IVideoItemFragment, VideoItemPresenter>(), IVideoItemFragment {

    @BindView(R.id.vv_surface)
    lateinit var surfaceView: SurfaceView
    @BindView(R.id.iv_thumbs)
    lateinit var ivThumbs: ImageView//点赞
    private var holder: SurfaceHolder? = null
    private var videoUrl: String? = null   //视频链接
    var contentId: String? = null       //视频id
    private var comments: String? = null //评论量
    private var forwards: String? = null //转发量
    private var thumbs: String? = null //点赞量
    private var isThumbs: Boolean = false //是否点赞
    private var position: Int = 0 //位置
    private var whetherOrNotCollect: Boolean = false //视频是否收藏
    private var mSurface: Surface? = null
    private var mPlayerInfo: PlayerInfo? = null
    private var readBeginTime: Long? = null//阅读开始时间
    private var runnablePosition: Runnable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_vedio_item
    }

    override fun onChildCreateView(view: View) {
        readBeginTime = System.currentTimeMillis()
        // Redraws the thumbs icon from isThumbs. It is run right after a local like, and again
        // when the push succeeds.
        runnablePosition = Runnable {
             if (!isThumbs) {
                ivThumbs.setImageResource(R.drawable.iv_zan)
            }else{
                ivThumbs.setImageResource(R.drawable.iv_zan_red)
             }
            cancel()
        }
        showContentLayout(false)
        videoUrl = arguments!!.getString(VEDIO_URL_PARAM)
        contentId = arguments!!.getString(VEDIO_CONTENTID_PARAM)

        forwards = arguments!!.getString(CONTENT_FORWORS_PARAM)
        comments = arguments!!.getString(CONTENT_COMMS_PARAM)
        thumbs = arguments!!.getString(CONTENT_THUMBS_PARAM)
        isThumbs = arguments!!.getBoolean(IS_THUMBS_PARAM)

        // Defaults to not collected when the key is absent.
        whetherOrNotCollect = arguments!!.getBoolean(WHETHER_OR_NOT_COLLECT,false)
        position = arguments!!.getInt(POSITION_PARAM)
        holder = surfaceView.holder
        holder!!.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceChanged(p0: SurfaceHolder?, p1: Int, p2: Int, p3: Int) {
            }

            override fun surfaceDestroyed(p0: SurfaceHolder?) {

            }

            override fun surfaceCreated(holder: SurfaceHolder?) {
                val surface = holder!!.surface
                // Keeps the newest surface, compared by identity, for later prepareVideo calls.
                if (mSurface !== surface) {
                    mSurface = surface
                }
                if (mPlayerInfo is VodInfo){
                    (mPlayerInfo as VodInfo).setPlaying(true)
                    (mPlayerInfo as VodInfo).setStart(isPlaying())
                }
                // Preparation runs on every surface creation, but only when a URL was given.
                if (videoUrl != null) {
                    prepareVideo()
                }
            }
        })
    }

    override fun setTitleBar(titleView: View?) {
        llTitle.visibility = View.GONE
    }

    /**
     * 开始缓冲视频
     */
    private fun prepareVideo() {
        if (mPresenter != null) {
            // The flag is true for every page except position 0.
            mPresenter?.prepareVedio(mSurface, videoUrl, position != 0)
        }
    }

    /**
     * Marks the player paused, which is the flag the slider checks before it restarts a page on
     * selection.
     */
    override fun onLazyLoad() {
        super.onLazyLoad()
        if (mPlayerInfo != null) {
            mPlayerInfo?.getVodPlayer()?.pause();
            mPlayerInfo?.setPaused(true);
        }
    }

    override fun onDestroyView() {
        if (mPresenter != null) {
            // The look time is uploaded first. Playback is then stopped, released and destroyed in
            // that order, before the view goes.
            mPresenter?.uploadLookTime(contentId, readBeginTime, System.currentTimeMillis(), "video")
            mPresenter?.stop()
            mPresenter?.release()
            mPresenter?.destroy()
        }
        super.onDestroyView()
    }

    override fun pushSuccess(bean: ChooseBean?) {
        runnablePosition!!.run()
    }

    override fun onLazyFirstLoad() {
        super.onLazyFirstLoad()
        // The page at position 0 is also prepared on its first lazy load. mSurface may still be
        // null at that point if the surface has not been created yet.
        if (position == 0) {
            prepareVideo()
        }
        mPresenter!!.requestBean(contentId);
    }

    override fun isPlaying(): Boolean {
        // The !! throws if the presenter is null.
        return mPresenter!!.isPlaying
    }

    override fun onPause() {
        super.onPause()
        if (mPresenter != null) {
            // Passes whether playback was already paused, treating missing player info as not
            // paused.
            mPresenter?.pause(if (mPlayerInfo == null) false else mPlayerInfo!!.isPaused)
        }
    }

    override fun onResume() {
        super.onResume()
        if (mPresenter != null) {
            mPresenter?.resume()
        }
    }

    override fun getPlayeInfo(): PlayerInfo? {
        return mPlayerInfo
    }

    @OnClick(R.id.iv_thumbs)
    fun onViewClicked(view: View) {
        when (view.id) {
            // Liking needs a logged-in user. Otherwise the login screen is opened.
            R.id.iv_thumbs -> if (LBEApplicationLike.getPersonBean() != null) {
                // A user can like only once. isThumbs is set before the request, so further taps
                // only show the toast.
                if (isThumbs) {
                    showToast("已经点过赞了。")
                } else {
                    isThumbs = true
                    runnablePosition!!.run()
                    mPresenter!!.pushSuccess(contentId);
                }
            } else {
                toLogin()
            }
        }
    }


    override fun onMessage(msg: String?) {

    }

    override fun swipeRefresh() {

    }

    override fun onBackPressed(): Boolean {
        return false
    }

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
        fun newInstance(url: String?, contentId: String?, forwards: String, comments: String,
                        thumbs: String, isThumbs: Boolean, position: Int, whetherOrNotCollect: Boolean) =
                VideoItemFragment().apply {
                    // These keys must match the ones read in onChildCreateView. A null url or
                    // contentId is stored as null.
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
     * Returns 0 when there is no player info.
     */
    fun getCurrDuration(): Long = if (null == mPlayerInfo) 0 else mPlayerInfo!!.getCurrDuration()


}
