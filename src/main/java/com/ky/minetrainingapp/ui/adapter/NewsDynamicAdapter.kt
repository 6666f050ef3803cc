/*
 * Binds news feed entries to one of nine row layouts, chosen by each entity's item type, in a
 * RecyclerView adapter built on BaseRecyclerViewAdapterHelper. initItemTypes registers the
 * type-to-layout mapping; after that the library calls convert for each row it binds. convert
 * switches on the type and sets the title, thumbs, comment and source texts and the formatted
 * creation date, then loads cover or gallery images with Glide. Single covers are fetched under
 * FILE_URL, while gallery images only get an http prefix. The photo-flash type builds a new
 * XBanner on every bind from the item's image URLs, which getInitDatas wraps as banner models.
 */
package com.ky.minetrainingapp.ui.adapter

import android.text.TextUtils
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.NewsEntity
import com.ky.minetrainingapp.ui.fragment.NewsDynamicFragment
import com.ky.minetrainingapp.utils.ScreenUtil
import com.ky.minetrainingapp.utils.TimeUtils
import com.stx.xhb.xbanner.XBanner
import java.util.ArrayList

/**
 * The data list goes straight to the base adapter, which keeps it and calls convert for each bound
 * position.
 */
class NewsDynamicAdapter(data: MutableList<NewsEntity>) :
    BaseMultiItemQuickAdapter<NewsEntity, BaseViewHolder>(data) {
    /**
     * 文件网络请求地址
     */
    private val FILE_URL = String.format("%s/webfile/", AppConfig.BASE_URL)

    /**
     * Must run before the list is shown, because the base adapter inflates rows by looking up the
     * registered layout for each item type. Each branch of convert reads view ids from the layout
     * registered here for its type. The shown code does not call it itself.
     */
    fun initItemTypes() {
        addItemType(NewsEntity.ITEM_NEWS_SIMPLE, R.layout.item_news_simple)
        addItemType(NewsEntity.ITEM_NEWS_STANDARD, R.layout.item_news_standard)
        addItemType(NewsEntity.ITEM_NEWS_BIG_PHOTO, R.layout.item_news_big_photo)
        addItemType(NewsEntity.ITEM_NEWS_MULTIPHOTO, R.layout.item_news_multi_photos)
        addItemType(NewsEntity.ITEM_PHOTO_FLASH, R.layout.item_photo_flash)
        addItemType(NewsEntity.ITEM_PHOTO_MULTI, R.layout.item_photo_multi)
        addItemType(NewsEntity.ITEM_PHOTO_BIG, R.layout.item_photo_big)
        addItemType(NewsEntity.ITEM_PLAY_LATER, R.layout.item_video_later_play)
        addItemType(NewsEntity.ITEM_VEDIO_JITPLAY, R.layout.item_video_jit_play)
    }

    /**
     * vh and item are force-unwrapped, so a null from the library throws here. An item type with
     * no branch below is bound to nothing.
     */
    override fun convert(vh: BaseViewHolder?, item: NewsEntity?) {
        when (item!!.itemType) {
            NewsEntity.ITEM_NEWS_SIMPLE -> { // 仅有标题 ，评论量、点赞量、时间等
                vh!!.setText(R.id.item_news_simple_title, item.title)
                vh.setText(R.id.item_news_simple_dianzan, item.thumbs)
                vh.setText(R.id.item_news_simple_pinglun, item.comments)
                vh.setText(R.id.item_news_simple_source, item.resource)
                // When createDate is null the method returns here, so this row's time text is not
                // set.
                if (item.createDate == null) return
                vh.setText(R.id.item_news_simple_time, TimeUtils.dataToString(item.createDate!!))
            }
            NewsEntity.ITEM_NEWS_STANDARD -> { // 有个照片 ，评论量、点赞量、时间等
                vh!!.setText(R.id.item_news_standard_title, item.title)
                vh.setText(R.id.item_news_standard_dianzan, item.thumbs)
                vh.setText(R.id.item_news_standard_pinglun, item.comments)
                vh.setText(R.id.item_news_standard_source, item.resource)
                if (item.createDate == null) return
                vh.setText(R.id.item_news_standard_time, TimeUtils.dataToString(item.createDate!!))
                val img = vh.getView<ImageView>(R.id.item_news_standard_image)
                // BaseViewHolder.setGone shows the view when the flag is true, so the cover view
                // is visible only when cover is non-empty.
                vh.setGone(R.id.item_news_standard_image, !TextUtils.isEmpty(item.cover))
                // Covers are relative names under FILE_URL, which is BASE_URL plus "/webfile/".
                // For example, cover "a.jpg" loads "<BASE_URL>/webfile/a.jpg".
                Glide.with(mContext).load(FILE_URL + item.cover).into(img)
            }
            NewsEntity.ITEM_NEWS_BIG_PHOTO -> { // 大照片显示
                vh!!.setText(R.id.item_news_bigPhoto_title, item.title)
                vh.setText(R.id.item_news_bigPhoto_dianzan, item.thumbs)
                vh.setText(R.id.item_news_bigPhoto_pinglun, item.comments)
                vh.setText(R.id.item_news_bigPhoto_source, item.resource)
                if (item.createDate == null) return
                vh.setText(
                    R.id.item_news_bigPhoto_time,
                    TimeUtils.dataToString(item.createDate!!))
                val img = vh.getView<ImageView>(R.id.item_news_bigPhoto_image)
                vh.setGone(R.id.item_news_bigPhoto_image, !TextUtils.isEmpty(item.cover))
                Glide.with(mContext).load(FILE_URL + item.cover).into(img)
            }
            NewsEntity.ITEM_NEWS_MULTIPHOTO -> { // 多照片显示
                vh!!.setText(R.id.item_news_multi_photos_title, item.title)
                vh.setText(R.id.item_news_multi_photos_dianzan, item.thumbs)
                vh.setText(R.id.item_news_multi_photos_pinglun, item.comments)
                vh.setText(R.id.item_news_multi_photos_source, item.resource)
                if (item.createDate == null) return
                vh.setText(
                    R.id.item_news_multi_photos_time,
                    TimeUtils.dataToString(item.createDate!!))
                val img1 = vh.getView<ImageView>(R.id.item_news_multi_photos_image1)
                val img2 = vh.getView<ImageView>(R.id.item_news_multi_photos_image2)
                val img3 = vh.getView<ImageView>(R.id.item_news_multi_photos_image3)
                // Three empty placeholders, one per image slot, so slots without a URL stay empty
                // and are hidden below.
                val imgs = ArrayList<String>()
                imgs.add("")
                imgs.add("")
                imgs.add("")
                if (item.imageUrls != null) {
                    val images = item.imageUrls!!
                    var i = 0
                    val len = images.size
                    while (i < len) {
                        // Only the first three URLs are copied and the rest are ignored. With five
                        // URLs, slots 0 to 2 are filled. With one URL the list becomes [u0, "",
                        // ""].
                        if (i < 3) {
                            imgs[i] = images[i]
                        }
                        i++
                    }
                }
                // Any slot still holding an empty string is set to GONE.
                vh.setGone(R.id.item_news_multi_photos_image1, !TextUtils.isEmpty(imgs[0]))
                vh.setGone(R.id.item_news_multi_photos_image2, !TextUtils.isEmpty(imgs[1]))
                vh.setGone(R.id.item_news_multi_photos_image3, !TextUtils.isEmpty(imgs[2]))
                Glide.with(mContext).load("http://" + imgs[0]).into(img1)
                Glide.with(mContext).load("http://" + imgs[1]).into(img2)
                Glide.with(mContext).load("http://" + imgs[2]).into(img3)
            }
            NewsEntity.ITEM_PHOTO_FLASH -> { // 组图快讯 微图
                vh!!.setText(R.id.item_photo_flash_title, item.title)
                vh.setText(R.id.item_photo_flash_dianzan, item.thumbs)
                vh.setText(R.id.item_photo_flash_pinglun, item.comments)
                vh.setText(R.id.item_photo_flash_source, item.resource)
                // Unlike the other types, this one sets no time and loads the cover without
                // toggling its visibility.
                val img = vh.getView<ImageView>(R.id.item_photo_flash_image)
                Glide.with(mContext).load(FILE_URL + item.cover).into(img)
                val mBanner = vh.getView<LinearLayout>(R.id.ll_photo_flash_banner)
                // Rows are recycled, so the old banner is removed first. Otherwise each rebind
                // would add one more banner to the same container.
                mBanner.removeAllViews()
                // A new banner is created on every bind, with its settings applied before data and
                // layout params are set.
                val banner = XBanner(mContext)
                //设置轮播时间
                banner.setAutoPalyTime(3000)
                banner.setAutoPlayAble(false)
                banner.setIsClipChildrenMode(true)
                //设置是否可以手动循环
                banner.setHandLoop(true)
                banner.setShowIndicatorOnlyOne(true)
                banner.setPointsIsVisible(false)
                banner.setPageChangeDuration(800)
                //设置指示器位置
                banner.setPointPosition(2)
                // The adapter is stored as the banner's tag so the click callback below can pass
                // it to the adapter's item click listener.
                banner.tag = this
                // A tap on any banner page is reported as a click on the whole row. It uses the
                // holder's current adapterPosition and ignores the page index.
                banner.setOnItemClickListener { banner, model, view, position ->
                    if (onItemClickListener != null) {
                        onItemClickListener!!.onItemClick(
                            banner.tag as BaseQuickAdapter<*, *>?, banner,
                            vh.adapterPosition
                        )
                    }
                }
                // Banner height is half the screen width. On a 1080 px wide screen it is 540 px.
                val layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ScreenUtil.getScreenSize(mContext).widthPixels / 2
                )
                banner.layoutParams = layoutParams
                // imageUrls is force-unwrapped, so a photo-flash item must carry a non-null list.
                // Each string becomes one banner page.
                banner.setBannerData(R.layout.item_banner_view, getInitDatas(item.imageUrls!!))
                banner.loadImage { xbannerParent, any, view, i ->
                    val imageView = view.findViewById<ImageView>(R.id.iv_item_banner_image)
                    var imgUrl = (any as NewsDynamicFragment.BannerBean).imgUrl
                    if (!imgUrl.contains("http")) {
                        imgUrl = "http:$imgUrl"
                    }
                    Glide.with(mContext).load(imgUrl).into(imageView)
                    val tvPosition = view.findViewById<TextView>(R.id.tv_item_banner_position)
                    val tvNum = view.findViewById<TextView>(R.id.tv_item_banner_num)
                    // The page counter is 1-based against the model count. The third page of five
                    // shows "3" and "/5".
                    tvPosition?.text = "" + (i + 1)
                    tvNum?.text = "/" + xbannerParent!!.models.size
                }
                vh.getView<LinearLayout>(R.id.ll_photo_flash_banner).addView(banner)
            }
            NewsEntity.ITEM_PHOTO_MULTI -> { // 多图显示
                vh!!.setText(R.id.item_photo_multi_title, item.title)
                vh.setText(R.id.item_photo_multi_dianzan, item.thumbs)
                vh.setText(R.id.item_photo_multi_pinglun, item.comments)
                vh.setText(R.id.item_photo_multi_source, item.resource)
                // Same early return as the news types: a null createDate leaves the time and the
                // three image slots unbound.
                if (item.createDate == null) return
                vh.setText(R.id.item_photo_multi_time, TimeUtils.dataToString(item.createDate!!))
                val img1 = vh.getView<ImageView>(R.id.item_photo_multi_image1)
                val img2 = vh.getView<ImageView>(R.id.item_photo_multi_image2)
                val img3 = vh.getView<ImageView>(R.id.item_photo_multi_image3)
                // Same three-slot fill as the multi-photo news type: at most three URLs are used,
                // and empty slots are hidden.
                val imgs = ArrayList<String>()
                imgs.add("")
                imgs.add("")
                imgs.add("")
                if (item.imageUrls != null) {
                    val images = item.imageUrls!!
                    var i = 0
                    val len = images.size
                    while (i < len) {
                        if (i < 3) {
                            imgs[i] = images[i]
                        }
                        i++
                    }
                }
                vh.setGone(R.id.item_photo_multi_image1, !TextUtils.isEmpty(imgs[0]))
                vh.setGone(R.id.item_photo_multi_image2, !TextUtils.isEmpty(imgs[1]))
                vh.setGone(R.id.item_photo_multi_image3, !TextUtils.isEmpty(imgs[2]))
                Glide.with(mContext).load("http://" + imgs[0]).into(img1)
                Glide.with(mContext).load("http://" + imgs[1]).into(img2)
                Glide.with(mContext).load("http://" + imgs[2]).into(img3)
            }
            NewsEntity.ITEM_PHOTO_BIG -> { // 大图显示
                vh!!.setText(R.id.item_photo_big_title, item.title)
                vh.setText(R.id.item_photo_big_dianzan, item.thumbs)
                vh.setText(R.id.item_photo_big_pinglun, item.comments)
                vh.setText(R.id.item_photo_big_source, item.resource)
                // A null createDate skips the time and the big image for this row.
                if (item.createDate == null) return
                vh.setText(R.id.item_photo_big_time, TimeUtils.dataToString(item.createDate!!))
                val img = vh.getView<ImageView>(R.id.item_photo_big_image)
                vh.setGone(R.id.item_photo_big_image, !TextUtils.isEmpty(item.cover))
                Glide.with(mContext).load(FILE_URL + item.cover).into(img)
            }
            NewsEntity.ITEM_VEDIO_JITPLAY -> { // 即时播放
                vh!!.setText(R.id.item_vedio_jit_play_title, item.title)
                vh.setText(R.id.item_vedio_jit_play_dianzan, item.thumbs)
                vh.setText(R.id.item_vedio_jit_play_pinglun, item.comments)
                vh.setText(R.id.item_vedio_jit_play_source, item.resource)
                // A null createDate skips the time and the cover for this row.
                if (item.createDate == null) return
                vh.setText(
                    R.id.item_vedio_jit_play_time,
                    TimeUtils.dataToString(item.createDate!!))
                val img = vh.getView<ImageView>(R.id.item_vedio_jit_play_image)
                vh.setGone(R.id.item_vedio_jit_play_image, !TextUtils.isEmpty(item.cover))
                Glide.with(mContext).load(FILE_URL + item.cover).into(img)
            }
            NewsEntity.ITEM_PLAY_LATER -> { // 稍后播放
                vh!!.setText(R.id.item_vedio_play_later_title, item.title)
                vh.setText(R.id.item_vedio_play_later_dianzan, item.thumbs)
                vh.setText(R.id.item_vedio_play_later_pinglun, item.comments)
                // For this type, resource is written into the type view rather than a source view.
                vh.setText(R.id.item_vedio_play_later_type, item.resource)
                // A null createDate skips the time and the cover for this row.
                if (item.createDate == null) return
                vh.setText(
                    R.id.item_vedio_play_later_time,
                    TimeUtils.dataToString(item.createDate!!))
                val img = vh.getView<ImageView>(R.id.item_vedio_play_later_image)
                vh.setGone(R.id.item_vedio_play_later_image, !TextUtils.isEmpty(item.cover))
                Glide.with(mContext).load(FILE_URL + item.cover).into(img)
            }
        }
    }


    /**
     * Wraps each image string in a BannerBean, keeping the list order. An empty input gives an
     * empty list. The same list is filled and returned.
     */
    fun getInitDatas(mList: List<String>): ArrayList<NewsDynamicFragment.BannerBean> {
        val bannerBeanList = ArrayList<NewsDynamicFragment.BannerBean>()
        return bannerBeanList.also {
            for (img in mList) {
                val bean = NewsDynamicFragment.BannerBean()
                bean.imgUrl = img
                bannerBeanList.add(bean)
            }
        }
    }
}
