/*
 * Binds one required ViewPager to the fragment's questionViewPager field and clears it again on
 * unbind. No click listeners are attached, so unbinding only nulls the field and then delegates to
 * the base binding.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class QuestionDetailsPageFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private QuestionDetailsPageFragment target;

  public QuestionDetailsPageFragment_ViewBinding(QuestionDetailsPageFragment target,
      View source) {
    super(target, source);

    this.target = target;

    // Throws when the id is absent or is not a ViewPager, and the error names questionViewPager.
    target.questionViewPager = Utils.findRequiredViewAsType(source, R.id.question_view_pager, "field 'questionViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    QuestionDetailsPageFragment target = this.target;
    // A second unbind throws here rather than running quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionViewPager = null;

    super.unbind();
  }
}
