/*
 * Binds five profile and score TextViews of PeoplePointsFragment. There are no clicks to wire, so
 * unbind nulls the five fields and then calls the superclass unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class PeoplePointsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private PeoplePointsFragment target;

  public PeoplePointsFragment_ViewBinding(PeoplePointsFragment target, View source) {
    super(target, source);
    this.target = target;

    // The first three ids are the same ones MineFragment_ViewBinding looks up, so each fragment's
    // layout must contain them. Any missing id, or a view that is not a TextView, makes the lookup
    // throw IllegalStateException.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAffilatedCoalMine = Utils.findRequiredViewAsType(source, R.id.tv_affilatedcoalmine, "field 'tvAffilatedCoalMine'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.tvUseScore = Utils.findRequiredViewAsType(source, R.id.tv_use_score, "field 'tvUseScore'", TextView.class);
  }

  @Override
  public void unbind() {
    PeoplePointsFragment target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvAffilatedCoalMine = null;
    target.tvDepartment = null;
    target.tvTotalScore = null;
    target.tvUseScore = null;

    super.unbind();
  }
}
