package com.ky.minetrainingapp.comm.mvp;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ky.minetrainingapp.comm.utils.InstanceUtil;
import com.trainingapp.utils.ToastUtil;

/**
 * Dialog base that builds a presenter of type T and attaches it to this dialog. Subclasses supply
 * the layout id and finish their setup in initView.
 */
public abstract class BaseMVPDialog<V, T extends BasePresenter<V>> extends Dialog {
    private T presenter;
    protected Unbinder mUnbinder;

    public BaseMVPDialog(Context context) {
        super(context);
    }

    public BaseMVPDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before binding, because the binding looks up views inside
        // it.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The presenter may come back null, so every later use checks for null first.
        presenter = InstanceUtil.getInstance(this, 1);
        if (presenter != null) {
            presenter.attach(getContext(), this);
        }
        mUnbinder = ButterKnife.bind(this);
        // Runs last, so bound fields and the presenter are ready to use here.
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onCreate runs on the first show only: each later show attaches again the presenter that
        // the dismiss before it detached.
        if (presenter != null) {
            presenter.attach(getContext(), this);
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    public void showToastMessage(String message) {
        ToastUtil.showShort(getContext(), message);
    }

    @Override
    public void dismiss() {
        // The presenter is detached on every dismiss, after the dialog has closed, until the next
        // show.
        super.dismiss();
        if (presenter != null) {
            presenter.dettach();
        }
    }

}
