package com.ky.minetrainingapp.comm.mvp;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lantatia.log.Lg;
import com.ky.minetrainingapp.comm.utils.InstanceUtil;
import com.trainingapp.utils.ToastUtil;

/**
 * LinearLayout base that inflates its own layout, binds views and attaches a presenter of type T,
 * all during construction; a detach unbinds both, and a later attach binds them again.
 */
public abstract class BaseMvpLinearLayout<V, T extends BasePresenter<V>> extends LinearLayout {

    public T presenter;

    /**
     * Fast logger tag.
     */
    protected final String TAG = getClass().getSimpleName();
    private Unbinder unbinder;

    public BaseMvpLinearLayout(Context context) {
        super(context);
        preInitUI();

    }

    public BaseMvpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        preInitUI();
    }

    public BaseMvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        preInitUI();
    }


    /**
     * Called from every constructor. getLayoutId and initUI run before the subclass's own field
     * initializers, so they must not rely on them.
     */
    protected void preInitUI() {


        //初始化布局 显示View
        View.inflate(getContext(), getLayoutId(), this);
        //给布局文件中的View添加事件
        unbinder = ButterKnife.bind(this);

        // 获取泛型的 Class 对象
        if (presenter == null) {
            presenter = InstanceUtil.getInstance(this, 1);
        }
        // The presenter may be null; every use checks first.
        if (presenter != null) {
            presenter.attach(getContext(), this);
        }

        //初始化数据操作
        initUI();

    }

    protected abstract int getLayoutId();

    /**
     * 初始化
     */
    protected abstract void initUI();


    private boolean mIsActive = false; // 标记是否已附加到窗口

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mIsActive = true;
        // Back in a window after a detach: bind the views and attach the presenter again.
        if (unbinder == null) {
            unbinder = ButterKnife.bind(this);
            if (presenter != null) {
                presenter.attach(getContext(), this);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mIsActive = false;

        // The presenter is detached each time the view leaves the window, and attached again when
        // it comes back.
        if (presenter != null) {
            presenter.dettach();
        }
        //解绑Butter
        unbinder.unbind();
        unbinder = null;
    }


    /**
     * Whether view is active
     */
    protected boolean isActive() {
        // Logs when the view is used while detached; callers still get false back.
        if (!mIsActive) {
            Lg.e(TAG, "view is DetachedFromWindow");
        }
        return mIsActive;
    }


    public void showToast(String message) {
        ToastUtil.showLong(getContext(), message);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    /**
     * Empty listener, so subclasses override only the animation callbacks they need.
     */
    static class AnimatorListenerAdapter implements Animator.AnimatorListener {

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {

        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    }
}
