/*
 * Wires AttentionFragment to its layout: the constructor runs the base binding, then finds the
 * required RecyclerView in source and stores it in the fragment, and unbind nulls that field and
 * then calls the base unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the list of AttentionFragment.
 */
public final class AttentionFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private AttentionFragment target;

  public AttentionFragment_ViewBinding(AttentionFragment target, View source) {
    super(target, source);
    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView.
    target.attentionRecyclerView = Utils.findRequiredViewAsType(source, R.id.attention_recyclerview, "field 'attentionRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AttentionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attentionRecyclerView = null;

    super.unbind();
  }
}
