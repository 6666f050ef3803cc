/*
 * Fragment base that builds a shared frame for its subclasses. The frame is a swipe-refresh root
 * holding a title bar and a content slot, and the subclass layout is inflated into that slot.
 * Beside the slot sit loading, to-load, error and empty panels, and the show*Layout methods switch
 * among them. onCreate creates and attaches a presenter and requires the host activity to
 * implement BackHandledInterface. onStart registers this fragment with that host, onDestroyView
 * clears the presenter's Rx work, and onDestroy detaches the presenter. The root view is kept in
 * mRootView, so the frame is built once per instance and only the binding repeats on later
 * onCreateView calls.
 */
package com.ky.minetrainingapp.comm.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.lantatia.log.Lg;
import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.BackHandledInterface;
import com.ky.minetrainingapp.comm.BaseFragment;
import com.ky.minetrainingapp.comm.MyProgressDialog;
import com.ky.minetrainingapp.comm.utils.CommUtils;
import com.ky.minetrainingapp.comm.utils.InstanceUtil;
import com.trainingapp.utils.ToastUtil;

public abstract class BaseMvpFragment<V, T extends BasePresenter<V>> extends BaseFragment {
    private static final String TAG = "BaseMvpFragment";
    public T mPresenter;
    protected BackHandledInterface mBackHandledInterface;
    protected Context mContext;
    /**
     * Public state left for subclasses; nothing in this class reads these fields after they are
     * initialized.
     */
    public String selectId = "";
    public boolean isRefresh = false;
    public int page = 1;
    public int size = 10;
    public int type = 7;


    protected Unbinder mUnbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Times presenter creation in nanoseconds and logs the result under TAG.
        long s = System.nanoTime();
        //获取这个泛型的Class对象
        mPresenter = InstanceUtil.getInstance(this, 1);
        Lg.d(TAG, "instance presenter time:" + (System.nanoTime() - s));

        // Any host that is not a BackHandledInterface fails here with ClassCastException; onStart
        // relies on mBackHandledInterface being set.
        if (!(getActivity() instanceof BackHandledInterface)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.mBackHandledInterface = (BackHandledInterface) getActivity();
        }

        if (mPresenter != null) {
            // mContext is already set because onAttach runs before onCreate.
            mPresenter.attach(mContext, this);
        }
    }

    protected LayoutInflater mInflater;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getTitleView inflates with mInflater, so mInflater must be assigned before the title is
        // built below.
        mInflater = LayoutInflater.from(getActivity());
        // Once mRootView exists, the frame, title and child layout are not rebuilt; the same root
        // is returned and only re-bound.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_base, container, false);
            swipeRefreshLayout = mRootView.findViewById(R.id.swiperefreshlayout);
            swipeRefreshLayout.setColorSchemeResources(R.color.color_4180C3, android.R.color.holo_green_light, android.R.color.holo_orange_light);
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // A pull-to-refresh gesture goes straight to the subclass's swipeRefresh.
                    swipeRefresh();
                }
            });

            ll_title_base = mRootView.findViewById(R.id.ll_title_base);
            tvSelectOk = mRootView.findViewById(R.id.tv_select_ok);
            // The title comes from layout_title and is added to ll_title_base; initOldTitleView
            // then looks up the title widgets inside it.
            View titleView = getTitleView();
            ll_title_base.addView(titleView);
            initOldTitleView(ll_title_base);

            tvSelectOk = mRootView.findViewById(R.id.tv_select_ok);
            if (tvSelectOk != null) {
                tvSelectOk.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        CommUtils.hiddeKeyboard(getActivity());
                        // Hides the keyboard before finishing the host activity so it does not
                        // stay open.
                        getActivity().finish();
                    }
                });
            }


            FrameLayout frameLayout = mRootView.findViewById(R.id.fl_content);
            // The child is inflated with attachToRoot false, which gives it the frame's layout
            // params, and is then added explicitly.
            View childView = inflater.inflate(getLayoutId(), frameLayout, false);
            frameLayout.addView(childView);

            // Binding runs after the title and child are in the tree, because a required view that
            // is missing throws. It also runs before onChildCreateView and setTitleBar, so the
            // subclass can already use the panel methods.
            mUnbinder = ButterKnife.bind(this, mRootView);
            onChildCreateView(childView);
            setTitleBar(titleView);

        }
        // Binding runs on every call, including when the cached root is reused.
        unbinder = ButterKnife.bind(this, mRootView);
        return mRootView;
    }

    public RelativeLayout llTitle;
    public TextView tvTitle;
    public View viewTitleLeft;
    public View ll_title_left;
    public ImageView ivLeft;
    public View viewTitleRight;
    public TextView tvRight;
    public ImageView tvTitleSwitch;
    public CheckBox ivIconRightCheckBox;

    public LinearLayout linIconRight;
    /**
     * Unlike the other title fields, this one is filled by ButterKnife, so the title layout must
     * contain iv_title.
     */
    @BindView(R.id.iv_title)
    public ImageView ivTitle;
    public TextView tvSelectOk;
    public LinearLayout ll_title_base;


    /**
     * Any id missing from baseView leaves its field null. ll_title_left and viewTitleLeft resolve
     * the same id, and only ll_title_left gets a listener, which hides the keyboard and finishes
     * the activity.
     */
    public void initOldTitleView(View baseView) {
        viewTitleLeft = baseView.findViewById(R.id.ll_title_left);
        linIconRight = baseView.findViewById(R.id.ll_icon_right);
        tvTitleSwitch = baseView.findViewById(R.id.tv_title_switch);
        ivIconRightCheckBox = baseView.findViewById(R.id.iv_icon_right);
        llTitle = baseView.findViewById(R.id.ll_title);
        ivLeft = baseView.findViewById(R.id.iv_left);
        tvTitle = baseView.findViewById(R.id.tv_title);
        viewTitleRight = baseView.findViewById(R.id.ll_title_right);
        tvRight = baseView.findViewById(R.id.tv_right);
        ll_title_left = baseView.findViewById(R.id.ll_title_left);
        if (ll_title_left != null) {
            ll_title_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CommUtils.hiddeKeyboard(getActivity());
                    getActivity().finish();
                }
            });
        }
    }

    public abstract void setTitleBar(View titleLayout);

    public abstract int getLayoutId();

    /**
     * The parent is passed only for layout params and nothing is attached; this requires mInflater
     * to be set already.
     */
    public View getTitleView() {
        return mInflater.inflate(R.layout.layout_title, (ViewGroup) mRootView, false);
    }

    public abstract void onChildCreateView(View childView);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.dettach();
        }

        // Also tears down the ImmersionBar state for the host activity.
        ImmersionBar.with(getActivity()).destroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the host always knows which fragment should answer a back press
        // through onBackPressed.
        mBackHandledInterface.setSelectedFragment(this);
    }


    /**
     * Empty hook; it receives clicks only after showlinIconRight has installed the listener.
     */
    protected void onIconRightClick(View view) {

    }

    public abstract boolean onBackPressed();

    public void showToastMessage(String message) {
        ToastUtil.showShort(getActivity(), message);
    }


    @BindView(R.id.ll_loading)
    View viewLoading;
    @BindView(R.id.ll_toload)
    View viewToLoad;
    @BindView(R.id.ll_error)
    View viewError;
    @BindView(R.id.fl_content)
    View viewContent;
    @BindView(R.id.ll_empty)
    View viewEmpty;


    @BindView(R.id.iv_fail)
    ImageView ivFail;
    @BindView(R.id.tv_fail)
    TextView tv_Fail;

    @BindView(R.id.tv_empty)
    TextView tv_Empty;

    @BindView(R.id.imageView13)
    ImageView imageView13;
    @BindView(R.id.btn_to_load)
    Button btnToLoad;
    @BindView(R.id.textView97)
    TextView tv97;

    /**
     * Each panel method leaves exactly one of the five panels visible; this variant also enables
     * or disables pull-to-refresh.
     */
    public void showContentLayout(boolean swipeRefreshLayoutEnabled) {
        swipeRefreshEnabled(swipeRefreshLayoutEnabled);
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    /**
     * Leaves the swipe-refresh enabled state unchanged.
     */
    public void showContentLayout() {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.VISIBLE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    public void showLoadingLayout() {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.VISIBLE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }

    public void showErrorLayout() {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
    }

    public void showErrorLayout(String message) {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.VISIBLE);
        viewEmpty.setVisibility(View.GONE);
        // Appending "" means a null message shows the text "null" instead of failing.
        tv_Fail.setText(message + "");
    }

    public void showEmptyLayout() {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
    }

    public void showEmptyLayout(String message) {
        viewToLoad.setVisibility(View.GONE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.VISIBLE);
        // Without the appended "", a null message goes to setText unchanged.
        tv_Empty.setText(message);
    }

    public void showToLoadLayout() {
        viewToLoad.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
    }


    //显示公司账号样式被调
    public void showNotCompanyLayout(String buttonText, String textView) {
        // Reuses the to-load panel and also shows its image and button with caller-given texts.
        viewToLoad.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        imageView13.setVisibility(View.VISIBLE);
        btnToLoad.setVisibility(View.VISIBLE);
        btnToLoad.setText(buttonText);
        tv97.setText(textView);
    }

    public void showNotCompanyLayout(boolean isLogin) {
        viewToLoad.setVisibility(View.VISIBLE);
        viewContent.setVisibility(View.GONE);
        viewLoading.setVisibility(View.GONE);
        viewError.setVisibility(View.GONE);
        viewEmpty.setVisibility(View.GONE);
        imageView13.setVisibility(View.VISIBLE);
        btnToLoad.setVisibility(View.VISIBLE);
        // isLogin chooses between two fixed button labels and two fixed prompt messages.
        btnToLoad.setText(isLogin ? "登录" : "登录/注册");
        tv97.setText(isLogin ? "当前用户没有权限查看此页面，请登录企业账户！" : "当前用户没有权限查看此页面，请登录！");
    }

    @OnClick(R.id.btn_to_load)
    void toload() {
    }


    Unbinder unbinder;

    @OnClick(R.id.iv_fail)
    void fail() {
        // Tapping the error icon or the empty text calls reload, which does nothing unless a
        // subclass overrides it.
        reload();
    }

    @OnClick(R.id.tv_empty)
    void empty() {
        reload();
    }

    /**
     * Hides the whole title container, which includes any view added by getTitleView.
     */
    public void hideTopTitle() {
        ll_title_base.setVisibility(View.GONE);
    }

    /**
     * Shows the right icon area and routes its clicks to onIconRightClick.
     */
    protected void showlinIconRight() {
        linIconRight.setVisibility(View.VISIBLE);
        linIconRight.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onIconRightClick(v);
                    }
                }
        );
    }

    protected void reload() {
    }

    public void setShow(View view, boolean show) {
        view.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public abstract void onMessage(String message);

    /**
     * Null or empty messages are dropped instead of showing a blank toast.
     */
    public void showErrorToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            showToast(message);
        }
    }

    public SwipeRefreshLayout swipeRefreshLayout;


    public void showLoadingDialog(String message) {
        // The dialog is static in MyProgressDialog, so progressCancel closes it without a handle.
        MyProgressDialog.progressShow(getContext(), message);
    }

    public void progressCancel() {
        MyProgressDialog.progressCancel();
    }


    public abstract void swipeRefresh();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mPresenter) {
            // Runs when the view is destroyed, but the presenter stays attached until onDestroy,
            // so it survives view recreation.
            mPresenter.clearRxjava();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the host window's navigation bar to white on every resume.
        getActivity().getWindow().setNavigationBarColor(Color.parseColor("#ffffff"));
    }

    /**
     * true shows the empty panel and false shows the content panel.
     */
    public void showEmptyLayout(boolean isEmpty) {
        if (isEmpty)
            showEmptyLayout();
        else
            showContentLayout();
    }

    public void swipeRefreshEnabled(boolean enabled) {
        // The null check covers calls made before onCreateView has built the frame.
        if (swipeRefreshLayout != null) swipeRefreshLayout.setEnabled(enabled);
    }
}
