/*
 * A bottom sheet for picking one MineInfo found by name. Opening it, every edit of the name field
 * and the keyboard's search action each call requestMineInfo. Its reply refills mineInfos, which
 * is the same list the adapter shows, and clears any selection. Tapping a row stores that item as
 * the adapter's selection. The tv_search_mine view then hands the selection to the
 * ISelectMineListener and closes the dialog, or shows a toast if nothing is chosen.
 * iv_selector_left closes the dialog without a choice.
 */
package com.ky.minetrainingapp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.comm.utils.CommUtils
import com.ky.minetrainingapp.data.LoginApi
import com.ky.minetrainingapp.model.MineInfo
import com.ky.minetrainingapp.ui.adapter.MineListAdapter
import com.trainingapp.utils.ToastUtil

class SelectMineDialog(context: Context, private val iscancelable: Boolean,
                       private val isBackCancelable: Boolean) : Dialog(context, R.style.MyDialog),
    View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private var ivSelectorLeft: ImageView? = null
    private var evMineName: EditText? = null
    private var tvSearchMine: TextView? = null
    private val mineInfos: MutableList<MineInfo> = ArrayList()
    private var mineListRecyclerView: RecyclerView? = null
    private var adapter: MineListAdapter? = null

    private var selectMineListener: ISelectMineListener? = null
    fun setISelectMineListener(listener: ISelectMineListener) {
        this.selectMineListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_select_mine)
        // iscancelable controls cancelling with the back key, while isBackCancelable controls
        // cancelling by a touch outside the window.
        setCancelable(iscancelable)
        setCanceledOnTouchOutside(isBackCancelable)
        val window = window!!
        window.setGravity(Gravity.BOTTOM)
        val lp = window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window.attributes = lp
        mineListRecyclerView = findViewById(R.id.mine_list_recyclerview)
        ivSelectorLeft = findViewById(R.id.iv_selector_left)
        evMineName = findViewById(R.id.ev_mine_name)
        tvSearchMine = findViewById(R.id.tv_search_mine)
        ivSelectorLeft!!.setOnClickListener(this)
        tvSearchMine!!.setOnClickListener(this)
        // Only the search action is consumed: the keyboard is hidden, the list is queried, and
        // returning true stops default handling. Other actions return false and keep their usual
        // behaviour.
        evMineName!!.setOnEditorActionListener(TextView.OnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //先隐藏键盘
                val manager = v.context
                        .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                if (manager.isActive) {
                    manager.hideSoftInputFromWindow(v.applicationWindowToken, 0)
                }
                requestMineInfo()
                return@OnEditorActionListener true
            }
            false
        })
        evMineName!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                    charSequence: CharSequence, i: Int, i1: Int,
                    i2: Int) {
            }

            override fun onTextChanged(
                    charSequence: CharSequence, i: Int, i1: Int,
                    i2: Int) {
            }

            // Every edit sends its own query, so typing "ab" sends one for "a" and one for "ab".
            // The check in requestMineInfo lets only the reply for the current text change the
            // list.
            override fun afterTextChanged(editable: Editable) {
                requestMineInfo()
            }
        })
        if (adapter == null) {
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = LinearLayoutManager.VERTICAL
            mineListRecyclerView!!.layoutManager = layoutManager
            // The adapter holds mineInfos itself, so new results reach the screen by refilling
            // that list and notifying the adapter.
            adapter = MineListAdapter(context, R.layout.item_mine_list, mineInfos)
            adapter!!.setOnItemChildClickListener(this)
            mineListRecyclerView!!.adapter = adapter
        }
        // The first query uses whatever the field holds when the dialog is created.
        requestMineInfo()
    }

    override fun onItemChildClick(baseQuickAdapter: BaseQuickAdapter<*, *>?,
                                  view: View?,
                                  position: Int) {
        when (view!!.id) {
            R.id.rl_mine_click -> {
                // position indexes mineInfos directly, which works because that list is the
                // adapter's data.
                val info = mineInfos[position]
                if (adapter != null) {
                    adapter!!.mineInfo = info
                    // This redraws every row so that all of them rebind against the new selection.
                    adapter!!.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_search_mine -> {
                // Confirming needs a selection. Without one, the dialog stays open and only a
                // toast appears.
                if (adapter != null) {
                    val info = adapter!!.mineInfo
                    if (info != null) {
                        selectMineListener?.onSelectMineInfo(info)
                        dismiss()
                    } else {
                        ToastUtil.showShort(context, "请选择单位后再操作")
                    }
                }
            }
            R.id.iv_selector_left -> dismiss()
        }
    }

    /**
     * 请求矿的名字
     */
    private fun requestMineInfo() {
        // The text is captured now so the reply can be compared with the field's contents when it
        // arrives.
        val mineName = evMineName!!.text.toString()
        LoginApi.requestMineInfo(mineName)
                // A reply for text that has changed since is dropped: a later query's reply follows.
                .subscribe({ mineInfo -> if (mineName == evMineName!!.text.toString()) onMineInfoSucceed(mineInfo) },
                        { throwable -> ToastUtil.showShort(context, "" + throwable.message) })
    }

    /**
     * 请求成功
     */
    private fun onMineInfoSucceed(mineInfo: List<MineInfo>) {
        // The old rows are dropped even when the reply is empty, so a query with no matches leaves
        // an empty list.
        mineInfos.clear()
        if (!CommUtils.isEmpty(mineInfo)) {
            mineInfos.addAll(mineInfo)
        }
        if (adapter != null) {
            // The selection is cleared because it may point at an item that is no longer in the
            // refreshed list.
            adapter!!.mineInfo = null
            adapter!!.notifyDataSetChanged()
        }
    }

    interface ISelectMineListener {
        fun onSelectMineInfo(info: MineInfo)
    }
}
