/*
 * Wires IntegralDetailsFragment to its layout: after the base binding, the constructor finds two
 * RecyclerViews and four TextViews in source and stores each in the fragment. unbind nulls all six
 * before the base unbind. No listeners are set, so clearing the fields is all the unbinding
 * needed.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the two lists and the four profile text views of IntegralDetailsFragment.
 */
public final class IntegralDetailsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private IntegralDetailsFragment target;

  public IntegralDetailsFragment_ViewBinding(IntegralDetailsFragment target, View source) {
    super(target, source);
    this.target = target;

    // Each lookup is required: the first missing id or wrong type throws with the field named in
    // its message, and the fields after it stay unset.
    target.integralDetailsRecyclerView = Utils.findRequiredViewAsType(source, R.id.integral_details_recyclerview, "field 'integralDetailsRecyclerView'", RecyclerView.class);
    target.integralListRecyclerView = Utils.findRequiredViewAsType(source, R.id.integral_list_recyclerview, "field 'integralListRecyclerView'", RecyclerView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAffilatedCoalMine = Utils.findRequiredViewAsType(source, R.id.tv_affilatedcoalmine, "field 'tvAffilatedCoalMine'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvTodayScore = Utils.findRequiredViewAsType(source, R.id.tv_today_score, "field 'tvTodayScore'", TextView.class);
  }

  @Override
  public void unbind() {
    IntegralDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the check above catches any repeated unbind.
    this.target = null;

    target.integralDetailsRecyclerView = null;
    target.integralListRecyclerView = null;
    target.tvUserName = null;
    target.tvAffilatedCoalMine = null;
    target.tvDepartment = null;
    target.tvTodayScore = null;

    // Runs last, which undoes the constructor's steps in reverse order.
    super.unbind();
  }
}
