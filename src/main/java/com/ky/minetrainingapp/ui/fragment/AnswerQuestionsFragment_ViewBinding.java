/*
 * The constructor lets the base binding run first, then fills three TextViews and the
 * RecyclerView. Each lookup throws IllegalStateException when its id is missing or the view has
 * another type, so a wrong layout fails during binding.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the user and exam summary text views and the exam channel list of AnswerQuestionsFragment.
 */
public final class AnswerQuestionsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private AnswerQuestionsFragment target;

  public AnswerQuestionsFragment_ViewBinding(AnswerQuestionsFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvExamTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_exam_total_score, "field 'tvExamTotalScore'", TextView.class);
    target.tvExamTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_exam_total_count, "field 'tvExamTotalCount'", TextView.class);
    target.examRecyclerView = Utils.findRequiredViewAsType(source, R.id.exam_recyclerview, "field 'examRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AnswerQuestionsFragment target = this.target;
    // target becomes null only in unbind, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvExamTotalScore = null;
    target.tvExamTotalCount = null;
    // The fields are set to null so the fragment keeps no views after unbinding.
    target.examRecyclerView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
