/*
 * Shows a bottom-anchored, full-width dialog that lists organizations fetched page by page from
 * LoginApi and returns the one the user confirms. setAppTokenAndTargetServerIp must be called
 * before the dialog is shown, because onCreate requests page 1 at once and dereferences appToken
 * with !!. Row taps only mark a selection in OrganizationListAdapter. The confirm view reads that
 * selection back, hands it to the ISelectOrganizationListener and dismisses. The load-more
 * callback advances pageIndex and the error handler rolls it back, while the success handler
 * refills organizationInfos for the adapter to display.
 */
package com.ky.minetrainingapp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.model.AppToken
import com.ky.minetrainingapp.model.OrganizationInfo
import com.ky.minetrainingapp.ui.adapter.OrganizationListAdapter
import com.trainingapp.utils.ToastUtil

import rx.functions.Action1

/**
 * iscancelable goes to setCancelable, which governs the back key, while isBackCancelable goes only
 * to setCanceledOnTouchOutside.
 */
class SelectOrganizationDialog(
    context: Context,
    private val iscancelable: Boolean,
    private val isBackCancelable: Boolean
) : Dialog(context, R.style.MyDialog), View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private var organizationListRecyclerView: RecyclerView? = null
    private var ivSelectorLeft: ImageView? = null
    private var tvSelectOrganization: TextView? = null
    private var adapter: OrganizationListAdapter? = null
    private var selectOrganizationListener: ISelectOrganizationListener? = null
    private val organizationInfos: MutableList<OrganizationInfo> = ArrayList()
    /**
     * The 1-based page number of the latest request; it and pageSize are sent as strings, e.g. "2"
     * and "10".
     */
    private var pageIndex = 1
    private var pageSize = 10
    private var appToken: AppToken? = null
    private var targetServerIp = ""

    fun setISelectOrganizationListener(selectOrganizationListener: ISelectOrganizationListener) {
        this.selectOrganizationListener = selectOrganizationListener
    }

    interface ISelectOrganizationListener {
        fun onSelectOrganizationInfo(selectOrganizationInfo: OrganizationInfo)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_organization)
        setCancelable(iscancelable)
        setCanceledOnTouchOutside(isBackCancelable)
        // Anchors the window to the bottom and stretches it to the screen width, with its height
        // fitting the content.
        window!!.setGravity(Gravity.BOTTOM)
        val window = window
        val params = window!!.attributes
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        params.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = params

        organizationListRecyclerView=findViewById(R.id.organization_list_recyclerview)
        ivSelectorLeft=findViewById(R.id.iv_selector_left)
        tvSelectOrganization=findViewById(R.id.tv_select_organization)
        ivSelectorLeft!!.setOnClickListener(this)
        tvSelectOrganization!!.setOnClickListener(this)
        // organizationInfos is handed to the adapter here; later loads change that list and call
        // notifyDataSetChanged rather than building a new adapter.
        if (adapter == null) {
            val manager = LinearLayoutManager(context)
            manager.orientation = RecyclerView.VERTICAL
            organizationListRecyclerView!!.layoutManager = manager
            adapter = OrganizationListAdapter(context, R.layout.item_organization, organizationInfos)
            adapter!!.onItemChildClickListener = this
            adapter!!.setEnableLoadMore(true)
            adapter!!.setOnLoadMoreListener(object: BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    // The page number goes up before the request so the success handler sees the
                    // new page; on failure the error handler steps it back.
                    pageIndex++
                    requestOrganizationInfo(targetServerIp, "" + pageIndex, "" + pageSize)
                }
            })
            organizationListRecyclerView!!.adapter = adapter
        }
        requestOrganizationInfo(targetServerIp, "" + pageIndex, "" + pageSize)
    }

    /**
     * position indexes organizationInfos directly; the tap only records the highlighted row in the
     * adapter and redraws, and nothing reaches the listener until the confirm view is tapped.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (view!!.id == R.id.rl_organization_click) {
            val organizationInfo = organizationInfos[position]
            if (this.adapter != null) {
                this.adapter!!.setOrganizationInfo(organizationInfo)
                this.adapter!!.notifyDataSetChanged()
            }
        }
    }


    override fun onClick(v: View?) {
        // Confirming with no selection shows a toast and keeps the dialog open; the left icon
        // closes it without reporting anything.
        if (v!!.id == R.id.tv_select_organization) {
            if (adapter != null) {
                val organizationInfo = adapter!!.getOrganizationInfo()
                if (organizationInfo != null) {
                    if (selectOrganizationListener != null) {
                        selectOrganizationListener!!.onSelectOrganizationInfo(organizationInfo)
                    }
                    dismiss()
                } else {
                    ToastUtil.showShort(context, "请选择单位后再操作")
                }
            }
        } else if (v.id == R.id.iv_selector_left) {
            dismiss()
        }
    }

    private fun requestOrganizationInfo(targetServerIp: String, pageIndex: String, pageSize: String) {
        LoginApi.requestGetDepartments(
            targetServerIp,
            appToken!!.appToken!!, pageIndex, pageSize
        ).subscribe(Action1 { infos ->
            onOrganizationInfoSucceed(infos)
        }, Action1 { throwable ->
            ToastUtil.showShort(context, "" + throwable.message)
            // A failure on page 1 only shows the message; e.g. if page 3 fails, pageIndex goes
            // back to 2 so the next load-more asks for 3 again.
            if (this.pageIndex > 1) {
                // A failed load-more page is asked for again by a tap on the failed row.
                this.pageIndex--
                adapter?.loadMoreFail()
            }
        })
    }

    private fun onOrganizationInfoSucceed(organizationInfos: List<OrganizationInfo>) {
        // Page 1 replaces the list and later pages append to it.
        if (pageIndex == 1) {
            this.organizationInfos.clear()
        }
        if (!CommUtils.isEmpty(organizationInfos)) {
            this.organizationInfos.addAll(organizationInfos)
        }
        if (adapter != null) {
            // Each successful load clears the current selection, so a row picked before more rows
            // arrived must be picked again.
            adapter!!.setOrganizationInfo(null)
            adapter!!.notifyDataSetChanged()
        }
        // A short page means there is no more data: with pageSize 10, a page of 7 results ends
        // load-more, while exactly 10 leaves it on for the next page.
        if (organizationInfos.size < pageSize) {
            if (adapter != null) {
                adapter!!.loadMoreEnd()
            }
        } else {
            if (adapter != null) {
                adapter!!.loadMoreComplete()
            }
        }
    }

    fun setAppTokenAndTargetServerIp(appToken: AppToken, targetServerIp: String) {
        this.appToken = appToken
        this.targetServerIp = targetServerIp
    }
}
