/*
 * Lists collected news items by title and creation time, the time converted by
 * TimeUtils.convertCSharpTimeToData, and reports taps on item_my_collection through the adapter's
 * child click listener.
 */
package com.ky.minetrainingapp.ui.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.CollectionInfo
import com.trainingapp.utils.TimeUtils

class MyCollectionAdapter(layoutResId: Int, data: MutableList<CollectionInfo>) : BaseQuickAdapter<CollectionInfo, BaseViewHolder>(layoutResId, data) {
    override fun convert(helper: BaseViewHolder, item: CollectionInfo) {
            helper.setText(R.id.tv_my_collection_title,item.getNewsTitle())
            helper.setText(R.id.tv_my_collection_createtimer, TimeUtils.convertCSharpTimeToData(item.getCreateDate()))
        helper.addOnClickListener(R.id.item_my_collection)
    }
}
