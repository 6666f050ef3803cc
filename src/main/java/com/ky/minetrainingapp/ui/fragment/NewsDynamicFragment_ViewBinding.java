/*
 * Binds the news list RecyclerView into NewsDynamicFragment after the superclass constructor has
 * run. unbind nulls the field before the superclass unbind, and it may run only once.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class NewsDynamicFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private NewsDynamicFragment target;

  public NewsDynamicFragment_ViewBinding(NewsDynamicFragment target, View source) {
    super(target, source);
    this.target = target;

    // The lookup fails with IllegalStateException if the id is missing or the view is not a
    // RecyclerView.
    target.newsDynamicRecyclerView = Utils.findRequiredViewAsType(source, R.id.news_dynamic_recycler_view, "field 'newsDynamicRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NewsDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsDynamicRecyclerView = null;

    super.unbind();
  }
}
