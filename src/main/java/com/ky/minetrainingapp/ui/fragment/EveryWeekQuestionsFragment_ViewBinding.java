/*
 * Wires EveryWeekQuestionsFragment to its layout: after the base binding, the constructor stores
 * the paper RecyclerView and the answer type TextView in the fragment, and unbind clears both
 * before the base unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the paper list and the answer type text of EveryWeekQuestionsFragment.
 */
public final class EveryWeekQuestionsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private EveryWeekQuestionsFragment target;

  public EveryWeekQuestionsFragment_ViewBinding(EveryWeekQuestionsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.everyWeekQuestionsRecyclerview = Utils.findRequiredViewAsType(source, R.id.every_week_questions_recyclerview, "field 'everyWeekQuestionsRecyclerview'", RecyclerView.class);
    // Both lookups are required, so a missing id or a wrong view type makes the constructor throw.
    target.tvAnswerType = Utils.findRequiredViewAsType(source, R.id.tv_answer_type, "field 'tvAnswerType'", TextView.class);
  }

  @Override
  public void unbind() {
    EveryWeekQuestionsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once this is null, any further unbind throws.
    this.target = null;

    target.everyWeekQuestionsRecyclerview = null;
    target.tvAnswerType = null;

    super.unbind();
  }
}
