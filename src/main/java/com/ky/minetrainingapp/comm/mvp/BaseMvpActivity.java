/*
 * Activity base that sets the subclass layout, then asks InstanceUtil for a presenter and attaches
 * it with this activity as both context and view, then binds views with ButterKnife. Binding comes
 * after setContentView so the views it looks up already exist. onDestroy detaches the presenter
 * again. When InstanceUtil returns null, the activity simply runs without a presenter, and each
 * use checks for that.
 */
package com.ky.minetrainingapp.comm.mvp;

import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ky.minetrainingapp.comm.BaseActivity;
import com.ky.minetrainingapp.comm.utils.InstanceUtil;
import com.trainingapp.utils.ToastUtil;

public abstract class BaseMvpActivity<V, T extends BasePresenter<V>> extends BaseActivity {
    public T mPresenter;
    protected Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        mPresenter = InstanceUtil.getInstance(this, 1);
        if (mPresenter != null) {
            mPresenter.attach(this, this);
        }

        mUnbinder = ButterKnife.bind(this);

    }

    protected abstract int getLayoutId();

    public void showToastMessage(String message) {
        ToastUtil.showShort(getApplication(), message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dettach();
        }
    }
}
