/*
 * Binds a question-answering layout to its fragment: the constructor fills eighteen view fields by
 * resource id and attaches debouncing click listeners to five views, all of which forward to the
 * fragment's one onClick. unbind nulls every field, detaches all five listeners through the
 * references saved here, and then unbinds the base class. The fragment can use its view fields
 * only between construction and unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class QuestionFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private QuestionFragment target;

  /**
   * The five saved views are the only listener holders; unbind relies on them, because one of
   * these views is never stored in the fragment at all.
   */
  private View tvTopQuestionView;

  private View tvNextQuestionView;

  private View tvDuiView;

  private View tvCuoView;

  private View tvAnswerParsingView;

  public QuestionFragment_ViewBinding(final QuestionFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // If any of these ids is missing or has the wrong view type, the lookup throws, and the quoted
    // field name appears in the message.
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.tvQuestionIndex = Utils.findRequiredViewAsType(source, R.id.tv_question_index, "field 'tvQuestionIndex'", TextView.class);
    target.tvQuestionSum = Utils.findRequiredViewAsType(source, R.id.tv_question_sum, "field 'tvQuestionSum'", TextView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.tvChooseQuestion = Utils.findRequiredViewAsType(source, R.id.tv_choose_question, "field 'tvChooseQuestion'", TextView.class);
    target.tvJudgeQuestion = Utils.findRequiredViewAsType(source, R.id.tv_judge_question, "field 'tvJudgeQuestion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_top_question, "field 'tvTopQuestion' and method 'onClick'");
    target.tvTopQuestion = Utils.castView(view, R.id.tv_top_question, "field 'tvTopQuestion'", TextView.class);
    tvTopQuestionView = view;
    // Every listener in this constructor calls target.onClick with the clicked view, so the
    // fragment branches on the view's id to tell previous, next, the two judgement choices and
    // answer parsing apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.linJudgeQuestion = Utils.findRequiredViewAsType(source, R.id.lin_judge_question, "field 'linJudgeQuestion'", LinearLayout.class);
    target.linChooseQuestion = Utils.findRequiredViewAsType(source, R.id.lin_choose_question, "field 'linChooseQuestion'", LinearLayout.class);
    target.linQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.lin_question_answer, "field 'linQuestionAnswer'", LinearLayout.class);
    target.optionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.options_recyclerview, "field 'optionsRecyclerView'", RecyclerView.class);
    target.fillBlanksRecyclerView = Utils.findRequiredViewAsType(source, R.id.fillblanks_recyclerview, "field 'fillBlanksRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_next_question, "field 'tvNextQuestion' and method 'onClick'");
    target.tvNextQuestion = Utils.castView(view, R.id.tv_next_question, "field 'tvNextQuestion'", TextView.class);
    tvNextQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The two judgement views are both fields and click targets, so they need the two-step lookup
    // and cast, as the navigation views do.
    view = Utils.findRequiredView(source, R.id.tv_dui, "field 'tvDui' and method 'onClick'");
    target.tvDui = Utils.castView(view, R.id.tv_dui, "field 'tvDui'", TextView.class);
    tvDuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cuo, "field 'tvCuo' and method 'onClick'");
    target.tvCuo = Utils.castView(view, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
    tvCuoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // This view gets only a listener, not a fragment field, so it is found without a cast and
    // appears only in the listener cleanup in unbind.
    view = Utils.findRequiredView(source, R.id.tv_answer_parsing, "method 'onClick'");
    tvAnswerParsingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    QuestionFragment target = this.target;
    // A null target means unbind has already run, and calling it again is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionType = null;
    target.tvQuestionIndex = null;
    target.tvQuestionSum = null;
    target.tvCorrectAnswer = null;
    target.tvReminder = null;
    target.tvChooseQuestion = null;
    target.tvJudgeQuestion = null;
    target.tvTopQuestion = null;
    target.linJudgeQuestion = null;
    target.linChooseQuestion = null;
    target.linQuestionAnswer = null;
    target.optionsRecyclerView = null;
    target.fillBlanksRecyclerView = null;
    target.tvNextQuestion = null;
    target.tvDui = null;
    target.tvCuo = null;
    target.tvSource = null;
    target.tvAuthor = null;

    // Listener detachment comes after the field clearing and uses the saved references, including
    // the answer-parsing view, which has no fragment field.
    tvTopQuestionView.setOnClickListener(null);
    tvTopQuestionView = null;
    tvNextQuestionView.setOnClickListener(null);
    tvNextQuestionView = null;
    tvDuiView.setOnClickListener(null);
    tvDuiView = null;
    tvCuoView.setOnClickListener(null);
    tvCuoView = null;
    tvAnswerParsingView.setOnClickListener(null);
    tvAnswerParsingView = null;

    super.unbind();
  }
}
