/*
 * Binds the study integral fragment's recycler view from its layout and clears it on unbind. If
 * the id is missing, or the view found there is not a RecyclerView, the lookup throws an
 * IllegalStateException naming the field. A second unbind also throws.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class StudyIntegralFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private StudyIntegralFragment target;

  public StudyIntegralFragment_ViewBinding(StudyIntegralFragment target, View source) {
    super(target, source);

    this.target = target;

    target.studyIntegralRecyclerview = Utils.findRequiredViewAsType(source, R.id.study_integral_recyclerview, "field 'studyIntegralRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyIntegralFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.studyIntegralRecyclerview = null;

    super.unbind();
  }
}
