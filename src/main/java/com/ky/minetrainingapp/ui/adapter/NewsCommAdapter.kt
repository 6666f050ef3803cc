/*
 * Binds each comment entity into a row of a comment list, showing the author name with a fixed
 * fallback label, the text, a relative time, the reply and like counts, the avatar and any nested
 * replies. Replies go through the inner ItemAdapter, which gets a fresh instance on each bind.
 * Tapping the like count sends the comment id to NewsApi and then changes the shown count
 * according to the message that comes back.
 */
package com.ky.minetrainingapp.ui.adapter

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.NewsApi
import com.ky.minetrainingapp.entity.CommEntity
import com.ky.minetrainingapp.utils.DateUtils
import com.trainingapp.utils.ToastUtil

class NewsCommAdapter(layoutId:Int,data:List<CommEntity>):BaseQuickAdapter<CommEntity, BaseViewHolder>(layoutId,data){
    /**
     * Base URL for avatars, built once per adapter. Relative avatar paths are appended to it
     * directly.
     */
    private var FILE_URL = String.format("%s/webfile/", AppConfig.BASE_URL)
    override fun convert(vh: BaseViewHolder?, item: CommEntity?) {
        vh?.setText(R.id.tv_news_detail_comm_username,if (TextUtils.isEmpty(item?.nickname)){"匿名用户"}else{item?.nickname})
        vh?.setText(R.id.tv_news_detail_comm_content,item?.text)
        vh?.setText(R.id.tv_news_detail_comm_time,DateUtils.timeAgo(item!!.createDate))
        vh?.setText(R.id.tv_news_detail_comm_replay_num,item!!.childrenNum)
        vh?.setText(R.id.tv_news_detail_comm_zanNum,item!!.thumbsNum)
        val recyclerView:RecyclerView = vh?.getView<RecyclerView>(R.id.rv_news_detail_comm_replay)!!
        // Hiding the list when a comment has no replies keeps a recycled row from showing replies
        // that belong to an earlier item.
        if(item!!.children!=null && item.children!!.size!=0){
            recyclerView.visibility = View.VISIBLE
            recyclerView.adapter = ItemAdapter(R.layout.adaper_comm_replay_view,item.children!!)
        }else{
            recyclerView.visibility = View.GONE
        }
        if(item.avatar!=null && !TextUtils.isEmpty(item.avatar)){
            // Avatar values starting with "http" get the placeholder, so Glide only loads relative
            // paths.
            if(item.avatar!!.startsWith("http")){
                vh?.setImageResource(R.id.civ_news_detail_comm_headimg,R.mipmap.user_picture_bg)
            }else{
                // Relative avatar paths are served from the web file directory
                Glide.with(mContext)
                        .load(FILE_URL + item.avatar)
                        .into(vh?.getView<ImageView>(R.id.civ_news_detail_comm_headimg)!!)
            }
        }else{
            vh?.setImageResource(R.id.civ_news_detail_comm_headimg,R.mipmap.user_picture_bg)
        }

        val textView : TextView = vh!!.getView(R.id.tv_news_detail_comm_zanNum)
        // The comment id goes in the view's tag, and the click listener reads it back from there.
        // The cast on the tap requires the id to be a String.
        textView.tag = item.id
        vh?.setOnClickListener(R.id.tv_news_detail_comm_zanNum,object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Errors from the request go to an empty handler, so a failure leaves the count
                // unchanged.
                NewsApi.commThumbsOpt(v!!.tag as String)
                        .subscribe({
                            ToastUtil.showShort(mContext,it.message)
                            // The new count comes from the current text. For example, "5" becomes
                            // 6 on one success message, 4 on the other, and stays 5 for any other
                            // message.
                            var count =(v as TextView).text.toString().toInt()
                            if(it!!.message.equals("点赞成功")){
                                count +=1
                            }else if(it.message.equals("取消点赞成功")){
                                count -=1
                            }
                            v.text = count.toString()
                        },{})
            }
        })
    }

    /**
     * Renders each reply as a single "nickname:text" line.
     */
    class ItemAdapter(layoutId:Int,data:List<CommEntity>):BaseQuickAdapter<CommEntity,BaseViewHolder>(layoutId,data){
        override fun convert(vh: BaseViewHolder?, item: CommEntity?) {
            vh?.setText(R.id.tv_replay,"${item!!.nickname}:${item.text}")
        }
    }
}
