/*
 * Looks up one required RecyclerView and stores it in the fragment on construction, then clears it
 * on unbind before delegating to the base binding. There are no click listeners to attach or
 * detach.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Same binding as SafetyTrainingFragment: one RecyclerView from safety_training_fragment into
 * safetyTrainingRecyclerView.
 */
public final class SpecialTrainingFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private SpecialTrainingFragment target;

  public SpecialTrainingFragment_ViewBinding(SpecialTrainingFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if safety_training_fragment is missing from this fragment's layout or is not a
    // RecyclerView.
    target.safetyTrainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.safety_training_fragment, "field 'safetyTrainingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SpecialTrainingFragment target = this.target;
    // A null target means the bindings were already cleared, so the call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safetyTrainingRecyclerView = null;

    super.unbind();
  }
}
