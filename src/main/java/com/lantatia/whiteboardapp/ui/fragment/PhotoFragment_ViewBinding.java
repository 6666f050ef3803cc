/*
 * ButterKnife binding for PhotoFragment. The constructor looks up the photo image and the three
 * text views in the source view and stores them in the fragment. unbind clears them and then runs
 * the base class unbind.
 */
package com.lantatia.whiteboardapp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class PhotoFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
    private PhotoFragment target;

    public PhotoFragment_ViewBinding(PhotoFragment target, View source) {
        super(target, source);

        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view has a
        // different type.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", ImageView.class);
        target.tvPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_photo_num, "field 'tvPhotoNum'", TextView.class);
        target.tvPhotoSum = Utils.findRequiredViewAsType(source, R.id.tv_photo_sum, "field 'tvPhotoSum'", TextView.class);
        target.tvPhotoContent = Utils.findRequiredViewAsType(source, R.id.tv_photo_content, "field 'tvPhotoContent'", TextView.class);
    }

    @Override
    public void unbind() {
        PhotoFragment target = this.target;
        // Clearing target first makes a second unbind fail here instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.photoView = null;
        target.tvPhotoNum = null;
        target.tvPhotoSum = null;
        target.tvPhotoContent = null;

        // The base class unbind runs after this class's own fields are cleared.
        super.unbind();
    }
}
