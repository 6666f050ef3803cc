/*
 * Title-less confirmation dialog that shows fixed text and reports the pressed button to one
 * listener. The constructor only stores the text and the listener. onCreate inflates the layout,
 * finds the views and wires both buttons to this class's onClick, which passes true for submit and
 * false for cancel.
 */
package com.ky.minetrainingapp.comm;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.ky.minetrainingapp.R;

/**
 * 通用确认对话框：显示一段文字，带“取消”和“确定”两个按钮
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    private TextView contentTxt, submitTxt, cancelTxt;

    private String content;

    private OnCloseListener listener;

    /**
     * confirm is true from the submit button and false from cancel. Submit leaves dismissing to
     * the listener, while cancel dismisses after the callback.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog(Context context, String content, OnCloseListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_commom);
        //点击空白处不能关闭对话框
        setCanceledOnTouchOutside(false);
        // initView runs after setContentView because findViewById searches the inflated layout and
        // would return null before it.
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.tv_commom_content);
        submitTxt = findViewById(R.id.tv_commom_submit);
        cancelTxt = findViewById(R.id.tv_commom_cancel);

        contentTxt.setText(content);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view id other than the two buttons falls through with no effect.
        switch (v.getId()) {
            case R.id.tv_commom_submit:
                if (null != listener) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.tv_commom_cancel:
                if (null != listener) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }
}
