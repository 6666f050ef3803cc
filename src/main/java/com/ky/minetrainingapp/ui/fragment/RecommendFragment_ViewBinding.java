/*
 * Binds the fragment's single required RecyclerView by resource id and clears it on unbind before
 * delegating to the base binding. No listeners are involved, so construction and unbind each touch
 * one field.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class RecommendFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private RecommendFragment target;

  public RecommendFragment_ViewBinding(RecommendFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws when recommend_recyclerview is missing or is not a RecyclerView.
    target.recommendRecyclerView = Utils.findRequiredViewAsType(source, R.id.recommend_recyclerview, "field 'recommendRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // Rejects a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommendRecyclerView = null;

    super.unbind();
  }
}
