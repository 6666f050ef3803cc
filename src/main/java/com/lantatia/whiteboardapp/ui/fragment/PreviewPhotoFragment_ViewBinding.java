/*
 * ButterKnife binding for PreviewPhotoFragment. It stores the ViewPager found in source and clears
 * it on unbind, which may happen only once, before the base class unbind runs.
 */
package com.lantatia.whiteboardapp.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class PreviewPhotoFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
    private PreviewPhotoFragment target;

    public PreviewPhotoFragment_ViewBinding(PreviewPhotoFragment target, View source) {
        super(target, source);

        this.target = target;

        // Fails immediately if the layout has no ViewPager under this id.
        target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_viewpager, "field 'photoViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        PreviewPhotoFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoViewPager = null;

        super.unbind();
    }
}
