/*
 * Stores one view between attach and dettach with an unchecked cast, so passing an object that is
 * not a V only fails where getMvpView's result is used as a V.
 */
package com.ky.minetrainingapp.comm.mvp;

import android.content.Context;

/**
 * Presenter base. Presenters are created by reflection (InstanceUtil), so subclasses keep the
 * public no-argument constructor. The view is the host passed to attach and is null after
 * dettach, so callbacks that arrive late check getMvpView() first.
 */
public abstract class BasePresenter<V> {
    private V mMvpView;

    public BasePresenter() {
    }

    @SuppressWarnings("unchecked")
    public void attach(Context context, Object view) {
        // The context argument is not kept.
        mMvpView = (V) view;
    }

    public void dettach() {
        mMvpView = null;
    }

    /**
     * Presenters keep no subscriptions, so there is nothing to cancel here.
     */
    public void clearRxjava() {
    }

    public V getMvpView() {
        return mMvpView;
    }
}
