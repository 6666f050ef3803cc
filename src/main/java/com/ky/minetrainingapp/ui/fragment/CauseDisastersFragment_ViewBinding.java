/*
 * Wires CauseDisastersFragment to its layout: after the base binding runs, the constructor stores
 * the required RecyclerView in the fragment, and unbind drops it before the base unbind, so the
 * fragment holds no view once unbound.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the list of CauseDisastersFragment.
 */
public final class CauseDisastersFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private CauseDisastersFragment target;

  public CauseDisastersFragment_ViewBinding(CauseDisastersFragment target, View source) {
    super(target, source);
    this.target = target;

    target.causeDisastersRecyclerView = Utils.findRequiredViewAsType(source, R.id.cause_disasters_recyclerview, "field 'causeDisastersRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CauseDisastersFragment target = this.target;
    // The target field is the only sign of a live binding, so unbind works once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.causeDisastersRecyclerView = null;

    super.unbind();
  }
}
