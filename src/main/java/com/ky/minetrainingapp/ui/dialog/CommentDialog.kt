/*
 * A bottom-anchored, full-width comment box that posts the typed text through NewsApi.newsCommOpt.
 * mShow opens it and raises the keyboard after a short delay. Dismissing it, whether by cancel or
 * after any reply, lowers the keyboard again. Both reply paths notify comListenner, show a toast,
 * clear the text and close the dialog, so the box never stays open once a reply arrives.
 */
package com.ky.minetrainingapp.ui.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import com.ky.minetrainingapp.R
import com.ky.minetrainingapp.config.AppConfig
import com.ky.minetrainingapp.data.NewsApi
import com.trainingapp.utils.ToastUtil

class CommentDialog(context: Context) : Dialog(context, R.style.MyDialog), View.OnClickListener {
    var contentId: String? = ""
    private var edComment: EditText? = null;
    var comListenner: CommListenner? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_comment)
        window!!.setGravity(Gravity.BOTTOM)
        window!!.decorView.setPadding(0, 0, 0, 0)
        val lp = window!!.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        window!!.attributes = lp

        edComment = findViewById(R.id.ed_comment)

        // Focus goes to the input first so that keyboard input lands in the comment field.
        edComment!!.requestFocus()

        val tvCancel: TextView = findViewById(R.id.tv_cancel)
        findViewById<TextView>(R.id.btn_fabu_pl).setOnClickListener(this)
        tvCancel.setOnClickListener { dismiss() }
        setOnDismissListener { hideSoft() }
    }

    override fun onClick(v: View?) {
        // This needs a logged-in user and a non-null contentId; if either is missing it throws
        // here, before any request is sent. An empty comment is sent as is.
        val uid = AppConfig.userInfo!!.id;
        NewsApi.newsCommOpt(uid, "1", contentId!!, edComment!!.getText().toString())
            .subscribe({ entity ->
                comListenner?.succ()
                ToastUtil.showShort(context, "评论成功！")
                edComment!!.setText("")
                dismiss()
            }, { e ->
                comListenner?.fail()
                ToastUtil.showShort(context, "评论失败！")
                edComment!!.setText("")
                dismiss()
            })
    }

    fun mShow() {
        show()
        showSoft()
    }

    private fun showSoft() {
        val handler: Handler = Handler()
        // This runs 100 ms after show() instead of at once. toggleSoftInput flips the keyboard's
        // state, so the keyboard opens only if it was hidden.
        handler.postDelayed({
            val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
        }, 100)
    }

    private fun hideSoft() {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputMethodManager!!.hideSoftInputFromWindow(edComment!!.windowToken, 0)
    }

    interface CommListenner {
        fun succ()
        fun fail()
    }
}
