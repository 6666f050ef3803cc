/*
 * Shows one news article in a WebView that sits in the header of a paged comment list, together
 * with related-news recommendations, like and collect toggles, a comment dialog and fullscreen
 * page video. All input arrives through the fragment arguments. onChildCreateView inflates the
 * header, fills in the counters, loads the page, wires the comment adapter and then starts the
 * recommendation, first-comment-page and browse-record requests. Presenter callbacks update the
 * header and lists, and each like result is broadcast as a ThumbsChangeEvent carrying the list
 * position received on entry. On destroy the reading time is reported, and JavaScriptInterface
 * gives the page download and image-preview hooks.
 */
package com.ky.minetrainingapp.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.JavascriptInterface
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.OnClick

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lantatia.down.DownloadInfo
import com.lantatia.down.DownloadState
import com.lantatia.down.DownloaderManger
import com.lantatia.down.IDownloadLister
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.CommEntity
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.event.ThumbsChangeEvent
import com.ky.minetrainingapp.ui.adapter.NewsCommAdapter
import com.ky.minetrainingapp.ui.adapter.NewsDynamicAdapter
import com.ky.minetrainingapp.ui.dialog.CommentDialog
import com.ky.minetrainingapp.ui.iview.INewsDetailsFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.main.PhotoActivity
import com.ky.minetrainingapp.ui.presenter.NewsDetailsPresenter
import com.ky.minetrainingapp.ui.widget.BaseJsIfInterface
import com.trainingapp.utils.ToastUtil

import java.io.File

import org.greenrobot.eventbus.EventBus

// the fragment initialization parameters
private const val HTML_URL_PARAM = "url"
private const val CONTENT_ID_PARAM = "content_id"
private const val CONTENT_COMMS_PARAM = "comments"
private const val CONTENT_FORWORS_PARAM = "forwards"
private const val CONTENT_THUMBS_PARAM = "thumbs"
private const val IS_THUMBS_PARAM = "is_thumbs"
private const val WHETHER_OR_NOT_COLLECT = "whetherOrNotCollect"
private const val TEXT_TYPE = "text"
private const val POSITION_PARAM = "position"

class NewsDetailsFragment : BaseMvpFragment<INewsDetailsFragment, NewsDetailsPresenter>(), INewsDetailsFragment {
    @BindView(R.id.iv_dianzan)
    lateinit var ivShoucang: ImageView;
    @BindView(R.id.rv_news_detail_comm_list)
    lateinit var newsCommRecyclerView: RecyclerView
    /**
     * These three views are not bound by ButterKnife. They are looked up in headerView inside
     * onChildCreateView and must not be touched before that runs.
     */
    lateinit var newsDomeRecyclerView: RecyclerView
    lateinit var wvWebview: WebView
    lateinit var vRecommend: View
    /**
     * Set when the view is created and sent, together with the destroy time, to uploadLookTime.
     */
    private var readBeginTime: Long? = null//阅读开始时间
    private var readEndTime: Long? = null//阅读结束时间
    /**
     * Fullscreen video state: a non-null customView means a page video is covering the window
     * inside fullscreenContainer, and customViewCallback must be told when it is dismissed.
     */
    private var fullscreenContainer: FrameLayout? = null
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null
    private var headerView: View? = null
    private var url: String? = null;
    private var commsList: MutableList<CommEntity> = ArrayList()
    private var newsRelateList: MutableList<NewsEntity> = ArrayList()
    private var comAdapter: NewsCommAdapter? = null
    /**
     * One-based comment page. Load-more raises it before calling loadComms, and a posted comment
     * resets it to 1.
     */
    private var commPageIndex = 1
    private var adapter: NewsDynamicAdapter? = null
    /**
     * Comment page size, and also the threshold below which load-more ends.
     */
    private var commCount = 10
    /**
     * Local like count parsed from the "thumbs" argument and moved by one on each like response.
     */
    private var thumbs: Int? = 0

    /**
     * Match-parent params used both for the video inside the holder and for the holder inside the
     * decor view.
     */
    private val COVER_SCREEN_PARAMS = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_details
    }

    override fun uploadBrowserNewsSuccess(message: String?) {

    }

    override fun swipeRefresh() {

    }

    override fun onChildCreateView(view: View) {

        showContentLayout(false)
        readBeginTime = System.currentTimeMillis()
        // Inflated with no parent, the header carries the WebView, the recommendation list and the
        // action row. It becomes the comment adapter's header so the article scrolls together with
        // the comments.
        headerView = View.inflate(mContext, R.layout.header_news_detail_view, null)
        newsDomeRecyclerView = headerView!!.findViewById<RecyclerView>(R.id.rv_news_detail_dome_list)
        wvWebview = headerView!!.findViewById<WebView>(R.id.wv_load_web_html)
        vRecommend = headerView!!.findViewById<View>(R.id.tv_news_detail_recommend)

        // Initial icons come from the arguments. The like label shows the raw string, while thumbs
        // holds its integer value, e.g. "12" becomes 12.
        if (arguments!!.getBoolean("whetherOrNotCollect", false)) {
            ivShoucang.setImageResource(R.mipmap.ic_select_soucang)
        } else {
            ivShoucang.setImageResource(R.mipmap.ic_soucang)
        }
        headerView!!.findViewById<ImageView>(R.id.iv_news_two_dianzan).setImageResource(if (arguments!!.getBoolean("is_thumbs")) R.mipmap.ic_dianzan_1 else R.mipmap.ic_zan_91)

        thumbs = arguments?.getString("thumbs","0")!!.toInt()
        headerView!!.findViewById<TextView>(R.id.tv_news_two_dianzan).text = arguments!!.getString("thumbs", "0")
        headerView!!.findViewById<TextView>(R.id.tv_news_two_pinglun).text = arguments!!.getString("comments", "0")
        headerView!!.findViewById<TextView>(R.id.tv_news_two_share).text = arguments!!.getString("forwards", "0")

        wvWebview.getSettings().setDomStorageEnabled(true);
        wvWebview.getSettings().setDatabaseEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network. JavaScript and DOM storage must
        // be on for page scripts and the bridge to work.
        wvWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        wvWebview.getSettings().setJavaScriptEnabled(true);
        wvWebview.getSettings().setUserAgentString("Mozilla/5.0 (iPad; U; CPU OS 3_2 like Mac OS X;en-us) AppleWebKit/531.21.10 (KHTML, like Gecko) Version/4.0.4 Mobile/7B334bSafari/531.21.10 mcvwebview");
        wvWebview.getSettings().setSupportZoom(true);
        // Exposes the bridge to page scripts as window.android; only methods marked
        // @JavascriptInterface are callable.
        wvWebview.addJavascriptInterface(JavaScriptInterface(activity!!), "android");
        url = arguments!!.getString("url", "")


        // Page requests for fullscreen video are routed to showCustomView and hideCustomView. The
        // loading-progress view is an empty full-size frame.
        wvWebview.setWebChromeClient(object : WebChromeClient() {

            override fun getVideoLoadingProgressView(): View {
                val frameLayout = FrameLayout(activity!!)
                frameLayout.layoutParams = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT)
                return frameLayout
            }

            override fun onShowCustomView(view: View, callback: CustomViewCallback) {
                showCustomView(view, callback)
            }

            override fun onHideCustomView() {
                hideCustomView()
            }
        })
        wvWebview.loadUrl(url);
        wvWebview.setHorizontalScrollBarEnabled(false)
        // Setting a plain WebViewClient keeps link navigation inside this WebView instead of
        // handing it to a browser.
        wvWebview.setWebViewClient(object : WebViewClient() {})
        if (comAdapter == null) {
            val manager = LinearLayoutManager(activity)
            manager.orientation = RecyclerView.VERTICAL
            newsCommRecyclerView.layoutManager = manager
            comAdapter = NewsCommAdapter(R.layout.adapter_news_comm_view, commsList)
            comAdapter!!.addHeaderView(headerView)
            comAdapter!!.setEnableLoadMore(true)

            comAdapter!!.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    commPageIndex++
                    loadComms()
                }
            })
            newsCommRecyclerView.adapter = comAdapter
        }

        // Three requests start here: recommendations, the first comment page and the browse
        // record. Their results come back through the callbacks below.
        mPresenter.getNewsRecommendList(arguments!!.getString("content_id", ""))
        loadComms()

        // The like and collect taps only call the presenter. Icons and counts change in
        // dianZanSuccess and soucangSuccess once the response arrives.
        headerView!!.findViewById<LinearLayout>(R.id.item_news_two_dianzan).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.dianZanNews(arguments!!.getString("content_id", ""))
            }
        })
        ivShoucang.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mPresenter.shouCang(arguments!!.getString("content_id", ""))
            }
        })

        headerView!!.findViewById<LinearLayout>(R.id.item_news_two_pinglun).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                openCommentDialog()
            }
        })
        headerView!!.findViewById<LinearLayout>(R.id.item_news_two_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                ToastUtil.showShort(activity, "正在开发中，敬请期待")
            }
        })
        if (mPresenter != null) {
            mPresenter.uploadBrowserNews(arguments!!.getString("content_id", ""))
        }
    }

    private fun showCustomView(view: View, callback: WebChromeClient.CustomViewCallback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        // The decor view is cast to FrameLayout so the black holder can be layered over the whole
        // window, status bar hidden, with the callback kept for hideCustomView.
        val decor = activity!!.window.decorView as FrameLayout

        fullscreenContainer = FullscreenHolder(activity!!)
        fullscreenContainer!!.addView(view, COVER_SCREEN_PARAMS)
        decor.addView(fullscreenContainer, COVER_SCREEN_PARAMS)

        customView = view
        setStatusBarVisibility(false)
        customViewCallback = callback
    }

    private fun hideCustomView() {
        if (customView == null) {
            return
        }

        // Undoes showCustomView: restores the status bar, removes the holder, clears the state,
        // then notifies the WebView and makes it visible. It does nothing when no custom view is
        // shown.
        setStatusBarVisibility(true)
        val decor = activity!!.window.decorView as FrameLayout
        decor.removeView(fullscreenContainer)
        fullscreenContainer = null
        customView = null
        customViewCallback!!.onCustomViewHidden()
        wvWebview!!.setVisibility(View.VISIBLE)
    }

    private fun setStatusBarVisibility(visible: Boolean) {
        // With FLAG_FULLSCREEN as the mask, a value of 0 clears that flag and the flag itself sets
        // it; other window flags are left unchanged.
        val flag = if (visible) 0 else WindowManager.LayoutParams.FLAG_FULLSCREEN
        activity!!.window.setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    private class FullscreenHolder(ctx: Context) : FrameLayout(ctx) {

        init {
            setBackgroundColor(ctx.resources.getColor(android.R.color.black))
        }

        /**
         * Consuming every touch keeps taps the video does not handle from reaching the views under
         * the holder.
         */
        override fun onTouchEvent(evt: MotionEvent): Boolean {
            return true
        }

    }

    override fun onMessage(msg: String?) {

    }

    override fun setTitleBar(titleView: View?) {
        tvTitle.text = "学习兴企"
    }

    @OnClick(R.id.tv_comment, R.id.iv_send_chat, R.id.iv_share)
    fun onClick(v: View) {
        // The comment box and the send icon both open the comment dialog; share only shows a
        // toast.
        when {
            v.id == R.id.tv_comment || v.id == R.id.iv_send_chat -> openCommentDialog()
            v.id == R.id.iv_share -> ToastUtil.showShort(activity, "正在开发中，敬请期待")
        }
    }

    fun openCommentDialog() {
        // The dialog posts for this content_id. On success the list reloads from page 1 so the new
        // comment appears; a failure leaves the list as it is.
        val dialog = CommentDialog(activity!!)
        dialog.contentId = arguments!!.getString("content_id", "")
        dialog.comListenner = object : CommentDialog.CommListenner {
            override fun succ() {
                commPageIndex = 1
                loadComms()
            }

            override fun fail() {

            }
        }
        dialog.mShow()
    }

    /**
     * 加载评论列表
     */
    fun loadComms() {
        // Requires AppConfig.userInfo to be set. Sends the current page and commCount as strings,
        // with the two middle parameters empty, and results arrive in showCommsList.
        val userId = AppConfig.userInfo!!.id
        mPresenter.getUserCommList(userId, "", "", commPageIndex.toString(), commCount.toString(), arguments!!.getString("content_id", ""))
    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun showNewsRecommendList(recommendEntityList: MutableList<NewsEntity>?) {
        // A non-empty result shows the recommendation header and builds a fresh adapter over the
        // list. A tap opens another detail screen with the same argument keys, "http:" prefixed to
        // the url, empty thumbs defaulted to "0", and the position within the recommendation list.
        if (recommendEntityList != null && recommendEntityList.size > 0) {
            vRecommend.visibility = View.VISIBLE
            newsRelateList = recommendEntityList
            val manager = LinearLayoutManager(activity)
            manager.orientation = RecyclerView.VERTICAL
            newsDomeRecyclerView.layoutManager = manager
            adapter = NewsDynamicAdapter(newsRelateList)
            adapter!!.initItemTypes()
            newsDomeRecyclerView.setAdapter(adapter)
            adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    var thumbs = newsRelateList[position].thumbs
                    if (thumbs == null || thumbs == "") {
                        thumbs = "0"
                    }
                    DispatcherActivity.initData.build(mContext, R.layout.fragment_news_details)
                            .putString("url", "http:" + newsRelateList[position].url)
                            .putString("content_id", newsRelateList[position].contentId)
                            .putString("comments", newsRelateList[position].comments)
                            .putString("forwards", newsRelateList[position].forwards)
                            .putString("thumbs", thumbs!!)
                            .putBoolean("whetherOrNotCollect", newsRelateList[position].whetherOrNotCollect!!)
                            .putBoolean("is_thumbs", newsRelateList[position].whetherOrNotThumb!!)
                            .putInt("position", position)
                            .navigation()
                }
            })
        } else {
            vRecommend.visibility = View.GONE
        }

    }

    /**
     * Page 1 replaces the comments and later pages append. A page shorter than commCount, e.g. 4
     * of 10, ends load-more. A null or empty result changes nothing.
     */
    override fun showCommsList(commList: MutableList<CommEntity>?) {
        commList?.let {
            if (it != null && it.size != 0) {
                if (commPageIndex == 1) {
                    commsList!!.clear()
                }
                commsList!!.addAll(it)
                comAdapter!!.notifyDataSetChanged()
                if (it.size < commCount) {
                    comAdapter!!.loadMoreEnd()
                } else {
                    comAdapter!!.loadMoreComplete()
                }
            }
        }

    }

    override fun dianZanSuccess(dianZanSuccess: String?) {
        ToastUtil.showShort(mContext, dianZanSuccess)
        var changeEvent = ThumbsChangeEvent()
        // The message is compared with the like-success text. For example, with thumbs at 5, a
        // match posts 6 with isPlus true, and any other message posts 4 with isPlus false. The
        // event also carries the entry position and content_id, and the header icon and label are
        // set to match.
        if (dianZanSuccess!!.equals("点赞成功")) {
            thumbs = if (thumbs == null) null else thumbs!!.plus(1)
            changeEvent.isPlus = true
        } else {
            thumbs = if (thumbs == null) null else thumbs!!.minus(1)
            changeEvent.isPlus = false
        }
        changeEvent.num = thumbs
        changeEvent.position = arguments!!.getInt("position")
        changeEvent.contentId = arguments!!.getString("content_id", "")
        EventBus.getDefault().post(changeEvent)

        headerView!!.findViewById<ImageView>(R.id.iv_news_two_dianzan).setImageResource(if (dianZanSuccess.equals("点赞成功")) R.mipmap.ic_dianzan_1 else R.mipmap.ic_zan_91)
        headerView!!.findViewById<TextView>(R.id.tv_news_two_dianzan).text = thumbs.toString()
    }

    override fun soucangSuccess(soucangSuccess: String?) {
        // The collect icon follows whether the message equals the collect-success text; the
        // message is then shown as a toast.
        if (soucangSuccess!!.equals("收藏成功")) {
            ivShoucang.setImageResource(R.mipmap.ic_select_soucang)
        } else {
            ivShoucang.setImageResource(R.mipmap.ic_soucang)
        }
        ToastUtil.showShort(mContext, soucangSuccess)
    }

    override fun onDestroy() {
        if (mPresenter != null) {
            // If a url was set, the page's getVideoDuration() result is uploaded from the
            // asynchronous callback, which runs after super.onDestroy. Otherwise "0" is uploaded
            // at once. Both paths send readBeginTime, the current time and the type "text".
            if (!TextUtils.isEmpty(url)) {
                wvWebview.evaluateJavascript("javascript:getVideoDuration()", object : ValueCallback<String> {
                    override fun onReceiveValue(value: String) {
                        mPresenter.uploadLookTime(arguments!!.getString("content_id", ""), readBeginTime, System.currentTimeMillis(), "text", value)
                    }
                })
            } else {
                mPresenter.uploadLookTime(arguments!!.getString("content_id", ""), readBeginTime, System.currentTimeMillis(), "text", "0")
            }
        }
        super.onDestroy()
    }


    companion object {
        /**
         * comments 评论数
         */
        @JvmStatic
        fun newInstance(url: String?, contentId: String?, comments: String?, forwards: String?, thumbs: String?, isThumbs: Boolean, position: Int, whetherOrNotCollect: Boolean): NewsDetailsFragment {
            // Builds the same argument bundle that onChildCreateView and the click handlers read
            // back.
            val fragment = NewsDetailsFragment()
            val bundle = Bundle()
            bundle.putString("url", url)
            bundle.putString("content_id", contentId)
            bundle.putString("forwards", forwards)
            bundle.putString("comments", comments)
            bundle.putString("thumbs", thumbs)
            bundle.putString("thumbs", thumbs)
            bundle.putBoolean("is_thumbs", isThumbs)
            bundle.putBoolean("whetherOrNotCollect", whetherOrNotCollect)
            bundle.putInt("position", position)
            fragment.arguments = bundle
            return fragment
        }
    }

    class JavaScriptInterface(private var activity: Activity) : BaseJsIfInterface(activity) {


        /**
         * 下载地址
         */
        @JavascriptInterface
        fun getHtmlDownloadUrl(url: String) {
            // An empty url only shows an error toast. Otherwise the file name is the last "/"
            // segment, so a url ending in "/a.pdf" saves to SAVE_FILE_PATH + "a.pdf". "http:" is
            // prefixed when the url lacks "http", and the current millis serve as the download id.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showShort(activity, "下载地址错误")
                return
            } else {
                val linkStrings = url.split("/")
                val path = AppConfig.SAVE_FILE_PATH + linkStrings[linkStrings.size - 1]
                var link = url
                if (!url.contains("http")) {
                    link = "http:" + url
                }
                downloadFile(link, (System.currentTimeMillis()).toString(), path)
                activity.runOnUiThread(object : Runnable {
                    override fun run() {
                        ToastUtil.showShort(this@JavaScriptInterface.activity, "正在下载...")
                    }
                })

            }
        }

        /**
         * 图片地址
         */
        @JavascriptInterface
        fun showOriginalImage(url: String) {
            // A non-empty url opens PhotoActivity with it as "ImgPath", sliding in from the right.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showShort(activity, "图片地址异常,无法预览图片")
                return
            } else {
                val intent = Intent(activity, PhotoActivity::class.java)
                intent.putExtra("ImgPath", url)
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.in_from_right,
                        R.anim.out_to_left)
            }
        }

        /**
         * Creates the save folder if needed and deletes any file with the same name so the
         * download starts fresh. The listener toasts only on the complete and error states and
         * ignores all others.
         */
        fun downloadFile(url: String, id: String, path: String) {

            val saveFilePath = File(path)
            if (!File(AppConfig.SAVE_FILE_PATH).exists()) {
                File(AppConfig.SAVE_FILE_PATH).mkdirs()
            }
            if (saveFilePath!!.exists()) {
                saveFilePath.delete()
            }

            DownloaderManger.instance().create(id, url, saveFilePath, object : IDownloadLister {
                override fun onUpdate(downloadInfo: DownloadInfo, saveFile: File) {
                    if (downloadInfo.downloadState == DownloadState.downcomplete) {
                        ToastUtil.showShort(this@JavaScriptInterface.activity, "下载成功")
                    } else if (downloadInfo.downloadState == DownloadState.error) {
                        ToastUtil.showShort(this@JavaScriptInterface.activity, "下载失败")
                    }

                }
            })

        }
    }
}
