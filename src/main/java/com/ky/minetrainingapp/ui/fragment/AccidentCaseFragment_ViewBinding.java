/*
 * The constructor lets the base binding fill the inherited fields first, then looks up the
 * recycler view. findRequiredViewAsType throws IllegalStateException when the id is missing or the
 * view is not a RecyclerView. unbind clears in the reverse order.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the list of AccidentCaseFragment.
 */
public final class AccidentCaseFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private AccidentCaseFragment target;

  public AccidentCaseFragment_ViewBinding(AccidentCaseFragment target, View source) {
    super(target, source);
    this.target = target;

    target.accidentCaseRecyclerView = Utils.findRequiredViewAsType(source, R.id.accident_case_recyclerview, "field 'accidentCaseRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AccidentCaseFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accidentCaseRecyclerView = null;

    super.unbind();
  }
}
