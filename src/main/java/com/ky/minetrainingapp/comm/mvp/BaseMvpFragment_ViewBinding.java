/*
 * Fills BaseMvpFragment's @BindView fields from views found under a source view and wires three
 * click listeners to fail, empty and toload; unbind reverses this. Each lookup through Utils
 * throws if the id is missing or the view has the wrong type. DebouncingOnClickListener ignores a
 * rapid repeat click, so a double tap calls reload once.
 */
package com.ky.minetrainingapp.comm.mvp;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;

public class BaseMvpFragment_ViewBinding implements Unbinder {
    private BaseMvpFragment target;

    /**
     * Kept so unbind can remove the listeners set on these views.
     */
    private View view7f090114;
    private View view7f090220;
    private View view7f090057;

    public BaseMvpFragment_ViewBinding(final BaseMvpFragment target, View source) {
        this.target = target;

        View view;
        target.viewLoading = Utils.findRequiredView(source, R.id.ll_loading, "field 'viewLoading'");
        target.viewToLoad = Utils.findRequiredView(source, R.id.ll_toload, "field 'viewToLoad'");
        target.viewError = Utils.findRequiredView(source, R.id.ll_error, "field 'viewError'");
        target.viewContent = Utils.findRequiredView(source, R.id.fl_content, "field 'viewContent'");
        target.viewEmpty = Utils.findRequiredView(source, R.id.ll_empty, "field 'viewEmpty'");
        // One lookup feeds both the field and the click listener for the same view.
        view = Utils.findRequiredView(source, R.id.iv_fail, "field 'ivFail' and method 'fail'");
        target.ivFail = Utils.castView(view, R.id.iv_fail, "field 'ivFail'", ImageView.class);
        view7f090114 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.fail();
            }
        });
        target.tv_Fail = Utils.findRequiredViewAsType(source, R.id.tv_fail, "field 'tv_Fail'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_empty, "field 'tv_Empty' and method 'empty'");
        target.tv_Empty = Utils.castView(view, R.id.tv_empty, "field 'tv_Empty'", TextView.class);
        view7f090220 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.empty();
            }
        });
        target.imageView13 = Utils.findRequiredViewAsType(source, R.id.imageView13, "field 'imageView13'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.btn_to_load, "field 'btnToLoad' and method 'toload'");
        target.btnToLoad = Utils.castView(view, R.id.btn_to_load, "field 'btnToLoad'", Button.class);
        view7f090057 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toload();
            }
        });
        target.tv97 = Utils.findRequiredViewAsType(source, R.id.textView97, "field 'tv97'", TextView.class);
        // ivTitle is looked up from the same source, so the title layout must already be inside
        // it.
        target.ivTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'ivTitle'", ImageView.class);
    }

    @Override
    public void unbind() {
        BaseMvpFragment target = this.target;
        // A second unbind throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind fail at the check above.
        this.target = null;

        target.viewLoading = null;
        target.viewToLoad = null;
        target.viewError = null;
        target.viewContent = null;
        target.viewEmpty = null;
        target.ivFail = null;
        target.tv_Fail = null;
        target.tv_Empty = null;
        target.imageView13 = null;
        target.btnToLoad = null;
        target.tv97 = null;
        target.ivTitle = null;

        // Removing the listeners drops their references to the fragment, so detached views no
        // longer reach it.
        view7f090114.setOnClickListener(null);
        view7f090114 = null;
        view7f090220.setOnClickListener(null);
        view7f090220 = null;
        view7f090057.setOnClickListener(null);
        view7f090057 = null;
    }
}
