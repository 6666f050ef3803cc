/*
 * Wires ExaminationFragment to its layout: after the base binding has run, the constructor stores
 * the required ViewPager in the fragment, and unbind nulls it and then runs the base unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the question pager of ExaminationFragment.
 */
public final class ExaminationFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private ExaminationFragment target;

  public ExaminationFragment_ViewBinding(ExaminationFragment target, View source) {
    super(target, source);
    this.target = target;

    // The type is a plain ViewPager, so any ViewPager subclass in the layout also binds.
    target.questionViewPager = Utils.findRequiredViewAsType(source, R.id.question_view_pager, "field 'questionViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ExaminationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionViewPager = null;

    super.unbind();
  }
}
