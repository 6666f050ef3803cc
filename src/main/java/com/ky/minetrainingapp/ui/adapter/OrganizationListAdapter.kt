/*
 * Binds OrganizationInfo rows and marks one selected organization: convert compares each item's id
 * with the stored selection and paints the click area light grey on a match, white otherwise. A
 * null selection leaves every row white. The setter only stores the value, so callers must refresh
 * the list for a new highlight to show.
 */
package com.ky.minetrainingapp.ui.adapter

import android.content.Context
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.model.OrganizationInfo

class OrganizationListAdapter  (context: Context,layoutId: Int, data: List<OrganizationInfo?>) : BaseQuickAdapter<OrganizationInfo?, BaseViewHolder>(layoutId,data)  {
    private var context: Context? = null
    private var organizationInfo: OrganizationInfo? = null

    init {
        this.context = context
    }

    fun setOrganizationInfo(organizationInfo: OrganizationInfo?) {
        this.organizationInfo = organizationInfo
    }

    fun getOrganizationInfo(): OrganizationInfo? {
        return organizationInfo
    }


    /**
     * Registering rl_organization_click sends taps to the item-child click listener. With a stored
     * selection whose id is 7, only rows whose id is 7 turn grey, and a null name is shown as the
     * text null.
     */
    override fun convert(vh: BaseViewHolder?, item: OrganizationInfo?) {
        vh!!.setText(R.id.tv_organization_name,""+item!!.name)
        vh.addOnClickListener(R.id.rl_organization_click)
        if (organizationInfo != null) {
            if (organizationInfo!!.id == item.id) {
                vh.setBackgroundColor(
                    R.id.rl_organization_click,
                    context!!.getColor(R.color.color_f2f2f2)
                )
            } else {
                vh.setBackgroundColor(
                    R.id.rl_organization_click,
                    context!!.getColor(R.color.white)
                )
            }
        } else {
            vh.setBackgroundColor(
                R.id.rl_organization_click,
                context!!.getColor(R.color.white)
            )
        }
    }

}
