/*
 * Binds NewsEntity items to news or video rows: title, like count and source text, plus a cover
 * image loaded with Glide. The cover area and play icon are shown or hidden from the entity's
 * cover, image list and video URL.
 */
package com.ky.minetrainingapp.ui.adapter

import android.text.TextUtils
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.entity.NewsEntity

class CauseDisastersAdapter(layoutResId: Int, data: MutableList<NewsEntity>) :
        BaseQuickAdapter<NewsEntity, BaseViewHolder>(layoutResId, data) {


    override fun convert(helper: BaseViewHolder?, item: NewsEntity?) {

        // 设置新闻或视频标题
        helper!!.setText(R.id.tv_vedio_title, item!!.title)
        // 设置点赞数
        helper.setText(R.id.tv_vedio_zan, item.thumbs)
        // 设置新闻或视频来源
        helper.setText(R.id.tv_vedio_source, item.resource)

        // Item and helper are force-unwrapped above, so a null item throws before this point.
        val ivCover = helper.getView<ImageView>(R.id.iv_vedio_image)

        // 设置视频封面
        if (TextUtils.isEmpty(item.cover)) {
            // With no cover, the first image URL is used with "http:" prepended. With no images
            // either, nothing is loaded, and the hidden area below covers that case.
            if (!CommUtils.isEmpty(item.imageUrls)) {
                Glide.with(mContext).load("http:" + item.imageUrls!![0]).into(ivCover)
            }
        } else {
            // A cover is a server file path, resolved against FILE_URL, which is BASE_URL followed
            // by "/webfile/".
            Glide.with(mContext).load(FILE_URL + item.cover).into(ivCover)
        }


        // 有封面或图片时显示封面区域
        helper.setGone(R.id.rl_vedio_image, !TextUtils.isEmpty(item.cover) || !CommUtils.isEmpty(item.imageUrls))

        // Here setGone's flag means visible: the play icon shows only when videoUrl is non-empty,
        // and the view is set to GONE otherwise.
        helper.setGone(R.id.iv_play_icon, !TextUtils.isEmpty(item.videoUrl))
    }

    /**
     * Built once per adapter when it is constructed, so BASE_URL must be final by then.
     */
    private val FILE_URL = String.format("%s/webfile/", AppConfig.BASE_URL)
}
