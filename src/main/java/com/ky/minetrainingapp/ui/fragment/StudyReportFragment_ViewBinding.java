/*
 * Attaches the study report fragment's user details, score labels and report list to its layout,
 * and detaches them on unbind. Eight text views and one recycler view are looked up under the same
 * root. The fragment must not touch these fields before construction or after unbind, when each of
 * them is null again.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class StudyReportFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private StudyReportFragment target;

  public StudyReportFragment_ViewBinding(StudyReportFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an IllegalStateException naming its field if the layout lacks the id or
    // holds a different view type. A layout edit that drops one of these ids therefore fails at
    // bind time rather than later.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAffilatedCoalMine = Utils.findRequiredViewAsType(source, R.id.tv_affilatedcoalmine, "field 'tvAffilatedCoalMine'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    target.tvQuanguoIntegral = Utils.findRequiredViewAsType(source, R.id.tv_quanguo_integral, "field 'tvQuanguoIntegral'", TextView.class);
    target.tvJituanIntegral = Utils.findRequiredViewAsType(source, R.id.tv_jituan_integral, "field 'tvJituanIntegral'", TextView.class);
    target.tvKuangIntegral = Utils.findRequiredViewAsType(source, R.id.tv_kuang_integral, "field 'tvKuangIntegral'", TextView.class);
    target.tvGroupNum = Utils.findRequiredViewAsType(source, R.id.tv_group_num, "field 'tvGroupNum'", TextView.class);
    target.studyReportRecyclerView = Utils.findRequiredViewAsType(source, R.id.study_report_recyclerview, "field 'studyReportRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyReportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the binding's own reference first makes any repeated unbind throw instead of
    // nulling the fields twice.
    this.target = null;

    target.tvUserName = null;
    target.tvAffilatedCoalMine = null;
    target.tvDepartment = null;
    target.tvIntegral = null;
    target.tvQuanguoIntegral = null;
    target.tvJituanIntegral = null;
    target.tvKuangIntegral = null;
    target.tvGroupNum = null;
    target.studyReportRecyclerView = null;

    super.unbind();
  }
}
