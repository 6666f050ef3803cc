/*
 * Binds one required RecyclerView, whose id is safety_training_fragment, into the fragment's
 * safetyTrainingRecyclerView field and clears it on unbind. No listeners are attached.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class SafetyTrainingFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private SafetyTrainingFragment target;

  public SafetyTrainingFragment_ViewBinding(SafetyTrainingFragment target, View source) {
    super(target, source);

    this.target = target;

    // The lookup throws if this id is absent from the inflated layout or is not a RecyclerView.
    target.safetyTrainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.safety_training_fragment, "field 'safetyTrainingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SafetyTrainingFragment target = this.target;
    // A second unbind throws instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safetyTrainingRecyclerView = null;

    super.unbind();
  }
}
