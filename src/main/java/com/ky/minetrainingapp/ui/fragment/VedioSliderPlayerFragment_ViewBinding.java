/*
 * Binds the slider player fragment's vertical pager from its layout. The view must be a
 * VerticalViewPager, or the lookup throws. Unbind nulls the field before the base class releases
 * its own bindings, and calling unbind twice throws.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;
import com.ky.minetrainingapp.ui.view.VerticalViewPager;

public final class VedioSliderPlayerFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private VedioSliderPlayerFragment target;

  public VedioSliderPlayerFragment_ViewBinding(VedioSliderPlayerFragment target, View source) {
    super(target, source);

    this.target = target;

    target.vvpVideoPlayer = Utils.findRequiredViewAsType(source, R.id.vvp_video_player_list, "field 'vvpVideoPlayer'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    VedioSliderPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vvpVideoPlayer = null;

    super.unbind();
  }
}
