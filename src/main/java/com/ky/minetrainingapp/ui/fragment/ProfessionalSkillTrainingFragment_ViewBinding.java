/*
 * The constructor looks the list up in the fragment's view after the superclass has bound its own
 * views. unbind nulls the field and then calls the superclass unbind, and calling unbind a second
 * time throws IllegalStateException.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds one RecyclerView, held in the field safetyTrainingRecyclerView.
 */
public final class ProfessionalSkillTrainingFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private ProfessionalSkillTrainingFragment target;

  public ProfessionalSkillTrainingFragment_ViewBinding(
      ProfessionalSkillTrainingFragment target, View source) {
    super(target, source);
    this.target = target;

    // The id is safety_training_fragment; the lookup throws if it is missing or is not a
    // RecyclerView.
    target.safetyTrainingRecyclerView = Utils.findRequiredViewAsType(source, R.id.safety_training_fragment, "field 'safetyTrainingRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfessionalSkillTrainingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.safetyTrainingRecyclerView = null;

    super.unbind();
  }
}
