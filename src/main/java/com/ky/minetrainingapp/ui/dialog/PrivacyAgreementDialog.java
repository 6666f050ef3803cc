/*
 * Shows a modal privacy agreement prompt that neither the back key nor an outside tap can close,
 * and reports the user's choice through OnCloseListener. A selectable image acts as the consent
 * checkbox. Confirming is refused with a toast until that image is selected, while declining
 * reports false and closes the dialog. Tapping the policy text opens a web page screen carrying
 * the policy URL and a title.
 */
package com.ky.minetrainingapp.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.config.AppConfig;
import com.ky.minetrainingapp.ui.main.DispatcherActivity;
import com.trainingapp.utils.ToastUtil;

/**
 * 自定义对话框
 */
public class PrivacyAgreementDialog extends Dialog implements  View.OnClickListener{

    /**
     * Kept to launch the policy page from the click handler.
     */
    private Context context;
    private TextView submitTxt, cancelTxt;

    private OnCloseListener listener;

    private TextView tvPrivacyPolicy;

    private ImageView ivSelect;

    private final String HTML_URL_PARAM = "url";

    private final String HTML_TITLE_NAME = "titleName";

    /**
     * Receives the dialog and whether the user confirmed. On confirm the dialog does not dismiss
     * itself, so the listener must close it.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public PrivacyAgreementDialog(Context context, PrivacyAgreementDialog.OnCloseListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agreement);
        //返回键和点击空白处都不能关闭对话框
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Must run after setContentView in onCreate, because the views are looked up in that layout.
     */
    private void initView() {
        submitTxt = findViewById(R.id.submit);
        cancelTxt = findViewById(R.id.cancel);
        ivSelect = findViewById(R.id.iv_select);
        tvPrivacyPolicy = findViewById(R.id.tv_privacy_policy);

        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        tvPrivacyPolicy.setOnClickListener(this);
        ivSelect.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // The image's selected flag, toggled by its own tap below, is the only record of
                // consent.
                if(!ivSelect.isSelected()){
                    ToastUtil.showShort(getContext(),"请勾选阅读并同意《学习兴企隐私政策》");
                    return;
                }
                if (null != listener) {
                    listener.onClick(this, true);
                }
                break;
            case R.id.cancel:
                if (null != listener) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.iv_select:
                ivSelect.setSelected(!ivSelect.isSelected());
                break;
            // Opens the page bound to the web view layout, passing the policy URL and the title
            // under the "url" and "titleName" keys.
            case R.id.tv_privacy_policy:
                //隐私政策
                DispatcherActivity.initData.build(context, R.layout.fragment_webview)
                        .putString(HTML_URL_PARAM,AppConfig.Companion.getPRIVACY_POLOCY_URL())
                        .putString(HTML_TITLE_NAME,"学习兴企隐私权政策")
                        .navigation();
                break;
        }
    }
}
