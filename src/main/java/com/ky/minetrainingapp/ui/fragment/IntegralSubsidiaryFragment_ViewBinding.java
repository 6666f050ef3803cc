/*
 * Wires IntegralSubsidiaryFragment to its layout: once the base binding has run, the constructor
 * stores the required RecyclerView in the fragment, and unbind clears it before the base unbind
 * and throws if the binding was already cleared.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the list of IntegralSubsidiaryFragment.
 */
public final class IntegralSubsidiaryFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private IntegralSubsidiaryFragment target;

  public IntegralSubsidiaryFragment_ViewBinding(IntegralSubsidiaryFragment target, View source) {
    super(target, source);
    this.target = target;

    // Fails at bind time if the layout has no view with this id or the view is not a RecyclerView.
    target.integralSubsidiaryRecyclerview = Utils.findRequiredViewAsType(source, R.id.integral_subsidiary_recyclerview, "field 'integralSubsidiaryRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    IntegralSubsidiaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.integralSubsidiaryRecyclerview = null;

    super.unbind();
  }
}
