/*
 * Base fragment with helpers for toasts, view lookup, keyboard control and reading extras. Extras
 * are read from the host activity's intent, and every helper gives its default, or null, when the
 * fragment has no activity. View lookup checks mRootView first and then the activity's whole
 * layout.
 */
package com.ky.minetrainingapp.comm;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ky.minetrainingapp.comm.mvp.ImmersionFragment;
import com.trainingapp.utils.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class BaseFragment extends ImmersionFragment {

    /**
     * Searched first by findViewById. Nothing here assigns it, so subclasses must set it for that
     * path to apply.
     */
    protected View mRootView = null;

    /**
     * Empty or null messages are skipped. Otherwise it needs an attached activity to reach the
     * application context.
     */
    public void showToast(String mag) {
        if (!TextUtils.isEmpty(mag)) {
            ToastUtil.showShort(getActivity().getApplicationContext(), mag);
        }
    }

    /**
     * A disabled view is also drawn at 30% opacity, and an enabled one is drawn fully opaque.
     */
    public static void setEnable(View view, boolean b) {
        view.setEnabled(b);
        view.setAlpha(b ? 1.0f : 0.3f);
    }

    private Context getAppContext() {
        return getContext().getApplicationContext();
    }

    /**
     * Overridden with an empty body, so this hook does nothing in this fragment.
     */
    @Override
    protected void settingStatusBar() {
    }

    /**
     * A matching id in the fragment's own view wins over one elsewhere in the activity. With no
     * root view set, or no match in it, the activity is searched.
     */
    protected View findViewById(int id) {
        if (mRootView != null) {
            View findView = mRootView.findViewById(id);
            if (findView != null) {
                return findView;
            }
        }
        return getActivity().findViewById(id);
    }


    protected String getStringExtra(String key, String default_value) {
        Intent intent = getIntent();
        if (intent != null) {
            String value = intent.getStringExtra(key);
            return value != null ? value : default_value;
        }
        return default_value;
    }

    /**
     * Gives null when the fragment is detached, which every extra getter turns into its default.
     */
    private Intent getIntent() {
        if (getActivity() == null) {
            return null;
        } else {
            return getActivity().getIntent();
        }
    }

    protected boolean getBooleanExtra(String key, boolean default_value) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getBooleanExtra(key, default_value);
        }
        return default_value;
    }

    protected List<String> getStringArrayListExtra(String key) {
        if (getIntent() == null) {
            return null;
        } else {
            return getIntent().getStringArrayListExtra(key);
        }
    }


    protected <T extends Serializable> T getSerializableExtra(String key) {
        if (getIntent() == null) {
            return null;
        } else {
            return (T) (getIntent().getSerializableExtra(key));
        }
    }

    protected int getIntExtra(String key, int default_value) {
        Intent intent = getIntent();
        if (intent != null) {
            return intent.getIntExtra(key, default_value);
        }
        return default_value;
    }

    /**
     * Does nothing when the fragment has no activity.
     */
    protected void finish() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * 隐藏键盘
     *
     * @param v
     */
    public void hiddenKeyboardPanel(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * 显示键盘
     *
     * @param v
     */
    public void showKeyboardPanel(View v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks the input method to open even if the user did not request it.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Gives false, meaning not handled. Subclasses return true for the requests they consume.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

}
