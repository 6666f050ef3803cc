/*
 * Wires ConcernsThreeViolationsFragment to its layout: once the base binding has run, the
 * constructor puts the required RecyclerView into the fragment's field, and unbind clears it again
 * before the base unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the list of ConcernsThreeViolationsFragment.
 */
public final class ConcernsThreeViolationsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private ConcernsThreeViolationsFragment target;

  public ConcernsThreeViolationsFragment_ViewBinding(ConcernsThreeViolationsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.concernsThreeViolationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.concerns_three_violations_recyclerview, "field 'concernsThreeViolationsRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ConcernsThreeViolationsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields are cleared, so the check above catches a repeated unbind.
    this.target = null;

    target.concernsThreeViolationsRecyclerView = null;

    // The base class unbinds last, which mirrors the constructor, where it binds first.
    super.unbind();
  }
}
