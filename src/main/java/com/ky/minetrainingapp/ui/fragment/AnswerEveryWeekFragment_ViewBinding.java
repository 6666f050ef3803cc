/*
 * Binding follows the base class: its constructor fills the inherited fields, then the recycler
 * view is looked up. findRequiredViewAsType throws IllegalStateException if the id is absent or
 * the view is of another type.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the list of AnswerEveryWeekFragment.
 */
public final class AnswerEveryWeekFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private AnswerEveryWeekFragment target;

  public AnswerEveryWeekFragment_ViewBinding(AnswerEveryWeekFragment target, View source) {
    super(target, source);
    this.target = target;

    target.answerEveryWeekRecyclerview = Utils.findRequiredViewAsType(source, R.id.answer_every_week_recyclerview, "field 'answerEveryWeekRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerEveryWeekFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind hit the null check above and throw.
    this.target = null;

    target.answerEveryWeekRecyclerview = null;

    super.unbind();
  }
}
