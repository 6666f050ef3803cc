/*
 * Connects the study dynamic fragment's single recycler view to its inflated layout and releases
 * it again. The constructor runs the base binding first and then looks up the list. Unbind nulls
 * the field and then lets the base class clear its own bindings. Unbind may run only once.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class StudyDynamicFragment_ViewBinding extends BaseMvpFragment_ViewBinding {

  private StudyDynamicFragment target;

  public StudyDynamicFragment_ViewBinding(StudyDynamicFragment target, View source) {
    super(target, source);

    this.target = target;

    target.causeDisastersRecyclerView = Utils.findRequiredViewAsType(source, R.id.cause_disasters_recyclerview, "field 'causeDisastersRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StudyDynamicFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.causeDisastersRecyclerView = null;

    super.unbind();
  }
}
