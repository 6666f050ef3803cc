/*
 * Shows one channel's news as a paged list, with a banner view built alongside it. The presenter
 * fetches pages through getNewsList. It answers through showNewsList, which sets up the list on
 * its first call and later either replaces the rows or appends to them. The page number in index
 * drives the paging: refresh resets it to 1 and the adapter's load-more callback raises it. Thumb
 * changes arrive through EventBus between registration in onChildCreateView and removal in
 * onDestroy, and they update the shared data list in place.
 */
package com.ky.minetrainingapp.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.event.ThumbsChangeEvent
import com.ky.minetrainingapp.ui.adapter.NewsDynamicAdapter
import com.ky.minetrainingapp.ui.iview.INewsDynamicFragment
import com.ky.minetrainingapp.ui.main.DispatcherActivity
import com.ky.minetrainingapp.ui.presenter.NewsDynamicPresenter
import com.ky.minetrainingapp.utils.ScreenUtil
import com.stx.xhb.xbanner.XBanner
import com.stx.xhb.xbanner.entity.SimpleBannerInfo
import com.trainingapp.utils.DensityUtil

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Bundle key that newInstance writes and onChildCreateView reads back, so both must use this same
 * constant.
 */
private const val CHANNEL_ID_PARAM = "channelId"

/**
 * 动态
 */
class NewsDynamicFragment : BaseMvpFragment<INewsDynamicFragment, NewsDynamicPresenter>(), INewsDynamicFragment, BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.news_dynamic_recycler_view)
    lateinit var newsDynamicRecyclerView: RecyclerView

    /**
     * Page number sent to the presenter; 1 means the first page, and showNewsList treats a reply
     * while it is 1 as a fresh reload.
     */
    private var index: Int? = 1
    /**
     * Page size sent with each request; showNewsList also compares each reply against it to detect
     * the last page.
     */
    private var length: Int? = 30
    /**
     * The backing list handed to the adapter on the first reply; later pages are added to it or
     * clear it, so the adapter always shows this same list.
     */
    private var data: MutableList<NewsEntity>? = null
    /**
     * Stays null until the first reply; showNewsList checks it to choose between first-time setup
     * and updating.
     */
    private var adapter: NewsDynamicAdapter? = null
    private var channelId: String? = null
    var footView: TextView? = null
    /**
     * Set by refresh and called from showNewsList once page 1 of the reload has arrived.
     */
    var freshListenner: NewsFragment.FreshOverListenner? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_news_dynamic
    }

    /**
     * Registers for events, reads the channel, requests page 1, then builds the footer and the
     * banner.
     */
    override fun onChildCreateView(view: View?) {
        showContentLayout(false)
        EventBus.getDefault().register(this)
        // Throws if the fragment was created without arguments, so it must be built through
        // newInstance.
        channelId = arguments!!.getString(CHANNEL_ID_PARAM)
        getNewsList()
        footView = TextView(context)
        // The footer is 34 dp tall, converted to pixels for the current screen density.
        val footParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 34f))
        footView?.layoutParams = footParams
        footView?.gravity = Gravity.CENTER
        footView?.text = "-亲，已经没有数据了哦-"
        footView?.textSize = 11f
        footView?.setTextColor(Color.parseColor("#B8B8B8"))

        //banner
        xbMainBanner = XBanner(context)
        xbMainBanner?.setAutoPalyTime(3000)
        xbMainBanner?.setAutoPlayAble(false)
        xbMainBanner?.setIsClipChildrenMode(true)
        xbMainBanner?.setHandLoop(true)
        xbMainBanner?.setShowIndicatorOnlyOne(true)
        xbMainBanner?.setPointsIsVisible(false)
        xbMainBanner?.setPageChangeDuration(800)
        xbMainBanner?.setPointPosition(2)
        // The banner's height is half the screen width, so a 1080 px wide screen gives a 540 px
        // tall banner.
        val mainBannerParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ScreenUtil.getScreenSize(context).widthPixels/2)
        xbMainBanner?.layoutParams = mainBannerParams
        // initDatas builds its list anew on each read, so this call gets a fresh copy.
        xbMainBanner?.setBannerData(R.layout.item_banner_view, initDatas)

        xbMainBanner?.loadImage(object : XBanner.XBannerAdapter {
            override fun loadBanner(banner: XBanner?, model: Any?, view: View, position: Int) {
                val imageViewHome = view.findViewById<ImageView>(R.id.iv_item_banner_image)
                // The cast holds because the banner's data comes from initDatas, which holds only
                // BannerBean items.
                Glide.with(this@NewsDynamicFragment).load((model as NewsDynamicFragment.BannerBean).imgUrl).into(imageViewHome)

                val tvViewPosition = view.findViewById<TextView>(R.id.tv_item_banner_position)
                val tvViewNum = view.findViewById<TextView>(R.id.tv_item_banner_num)

                // Shows a 1-based counter: position 0 of four models reads "1" and "/4".
                tvViewPosition?.text = "" + (position + 1)
                tvViewNum?.text = "/" + banner!!.models.size
            }
        })

    }

    override fun setTitleBar(titleView: View?) {
        hideTopTitle()
    }

    fun getNewsList(){
        // Sends every value as a string. Throws if the user info, its id or channelId is null.
        mPresenter.getNewsList(AppConfig.userInfo!!.id!!,channelId!!,index!!.toString(),length!!.toString())
    }

    /**
     * Starts over from page 1. The listener is only told once that page's reply reaches the update
     * path of showNewsList.
     */
    fun refresh(freshListenner: NewsFragment.FreshOverListenner){
        this.freshListenner = freshListenner
        index = 1
        getNewsList()
    }

    var xbMainBanner: XBanner? = null

    /**
     * Each read returns a new list with four entries.
     */
    val initDatas: ArrayList<NewsDynamicFragment.BannerBean>
        get() {
            val bannerList = ArrayList<NewsDynamicFragment.BannerBean>()
            val bannerBean = NewsDynamicFragment.BannerBean()
            val bannerBean1 = NewsDynamicFragment.BannerBean()
            val bannerBean2 = NewsDynamicFragment.BannerBean()
            val bannerBean3 = NewsDynamicFragment.BannerBean()
            bannerBean.imgUrl = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg"
            bannerBean1.imgUrl = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg"
            bannerBean2.imgUrl = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg"
            bannerBean3.imgUrl = "https://ss0.bdstatic.com/70cFvHSh_Q1YnxGkpoWK1HF6hhy/it/u=250626245,2442736501&fm=26&gp=0.jpg"

            bannerList.add(bannerBean3)
            bannerList.add(bannerBean3)
            bannerList.add(bannerBean3)
            bannerList.add(bannerBean3)
            return bannerList
        }

    override fun showNewsList(newsList: MutableList<NewsEntity>?) {
        if (adapter==null){
            // The first reply becomes the backing list, and data!! throws if that reply is null.
            data = newsList
            newsDynamicRecyclerView.layoutManager = LinearLayoutManager(activity).apply {
                orientation = RecyclerView.VERTICAL
            }
            adapter = NewsDynamicAdapter(data!!)
            adapter?.initItemTypes()

            adapter?.onItemChildClickListener = this
            newsDynamicRecyclerView.adapter = adapter
            adapter?.setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener{
                override fun onLoadMoreRequested() {
                    // Asks for the next page. The reply is then appended, because index is no
                    // longer 1.
                    index = index!! + 1
                    getNewsList()
                }
            })
            adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
                override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                    var thumbs = newsList!![position].thumbs
                    // A missing or empty count is sent as "0", so the details screen always gets a
                    // number.
                    if (thumbs == null || thumbs == "") {
                        thumbs = "0"
                    }
                    DispatcherActivity.initData.build(this@NewsDynamicFragment.mContext, R.layout.fragment_news_details)
                            .putString("url", "http:${newsList!![position].url}")
                            .putString("content_id", newsList!![position].id)
                            .putString("comments", newsList!![position].comments)
                            .putString("forwards", newsList!![position].forwards)
                            .putString("thumbs", thumbs)
                            .putBoolean("whetherOrNotCollect", newsList!![position].whetherOrNotCollect!!)
                            .putBoolean("is_thumbs", newsList!![position].whetherOrNotThumb!!)
                            .putInt("position", position)
                            .navigation()
                }
            })
        }else{
            // A page-1 reply on this path comes from refresh: the listener is released and the old
            // rows are dropped before the new ones go in.
            if (index==1){
                freshListenner?.over()
                data!!.clear()
            }
            if (newsList!=null){
                data!!.addAll(newsList)
            }
            // Redraws the whole list, because rows may have been cleared as well as added.
            adapter?.notifyDataSetChanged()
        }
        if (adapter==null)return
        // A page shorter than length (30) is treated as the last one: a 12-item page ends loading
        // and shows the footer, while exactly 30 keeps load-more active. A null list falls to the
        // else branch and keeps load-more active. The footer is added once: after a refresh that is
        // short again it is already shown.
        if (newsList!=null&&newsList.size<length!!){
            adapter?.loadMoreEnd(true)
            if (footView?.parent == null) adapter?.addFooterView(footView)
        }else{
            adapter?.loadMoreComplete()
            adapter?.removeFooterView(footView)
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

    }

    override fun onBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the registration in onChildCreateView, so no events reach this fragment once it
        // is destroyed.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread because the handler changes the adapter's rows.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun thumbs(messageEvent: ThumbsChangeEvent) {
        // The event's position indexes into data, which is the same position passed to the details
        // screen. Only the list holding that article there takes it: other channels and other lists
        // post their own positions.
        if (data?.getOrNull(messageEvent.position!!)?.id != messageEvent.contentId) return
        // Stores the count as text, so a num of 5 becomes "5", the same form the click handler
        // reads back.
        data!![messageEvent.position!!].thumbs = messageEvent.num!!.toString()
        data!![messageEvent.position!!].whetherOrNotThumb = messageEvent.isPlus!!
        adapter?.notifyDataSetChanged()
    }

    /**
     * Banner item whose getXBannerUrl hands imgUrl to XBanner as the image source.
     */
    class BannerBean : SimpleBannerInfo() {

        var imgUrl: String = ""

        override fun getXBannerUrl(): Any? {
            return imgUrl
        }
    }

    override fun onMessage(msg: String?) {

    }

    override fun swipeRefresh() {

    }

    companion object {
        @JvmStatic
        fun newInstance(channelId: String) =
                NewsDynamicFragment().apply {
                    // Stores the channel under the key that onChildCreateView reads.
                    arguments = Bundle().apply {
                        putString(CHANNEL_ID_PARAM, channelId)
                    }
                }
    }
}
