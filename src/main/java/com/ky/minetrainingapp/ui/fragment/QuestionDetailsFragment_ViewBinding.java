/*
 * Binds a question-detail layout to its fragment: the constructor looks up each required view by
 * resource id, stores it in a field of the fragment, and wires the two question-switching views to
 * the fragment's single onClick through debouncing listeners. unbind reverses this by clearing
 * every field and detaching both listeners, then hands off to the base binding. The constructor
 * must run once against the inflated layout before the fragment touches its views, and unbind may
 * run only once afterwards.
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

public final class QuestionDetailsFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null value is what makes a second unbind call
   * throw.
   */
  private QuestionDetailsFragment target;

  /**
   * The clickable views are kept here as well as in the fragment, because unbind clears the
   * fragment's fields before it detaches the listeners and needs these references to do it.
   */
  private View tvNextQuestionView;

  private View tvTopQuestionView;

  public QuestionDetailsFragment_ViewBinding(final QuestionDetailsFragment target, View source) {
    // The base binding runs first so that views shared with the base fragment are bound before
    // this subclass binds its own.
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view is not the requested
    // type; the quoted text names the field in that error.
    target.tvQuestionIndex = Utils.findRequiredViewAsType(source, R.id.tv_question_index, "field 'tvQuestionIndex'", TextView.class);
    target.tvQuestionSum = Utils.findRequiredViewAsType(source, R.id.tv_question_sum, "field 'tvQuestionSum'", TextView.class);
    target.linQuestionPage = Utils.findRequiredViewAsType(source, R.id.lin_question_page, "field 'linQuestionPage'", LinearLayout.class);
    target.linSwitchQuestion = Utils.findRequiredViewAsType(source, R.id.lin_switch_question, "field 'linSwitchQuestion'", LinearLayout.class);
    // Lookup and cast are done in two steps because the same view both fills a field and receives
    // a listener; the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.tv_next_question, "field 'tvNextQuestion' and method 'onClick'");
    target.tvNextQuestion = Utils.castView(view, R.id.tv_next_question, "field 'tvNextQuestion'", TextView.class);
    tvNextQuestionView = view;
    // Both click listeners forward to the same onClick, so the fragment has to tell next from
    // previous by the view it is passed; debouncing drops repeated clicks that come in before the
    // listener re-enables itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_top_question, "field 'tvTopQuestion' and method 'onClick'");
    target.tvTopQuestion = Utils.castView(view, R.id.tv_top_question, "field 'tvTopQuestion'", TextView.class);
    tvTopQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQuestionType = Utils.findRequiredViewAsType(source, R.id.tv_question_type, "field 'tvQuestionType'", TextView.class);
    target.tvCorrectAnswer = Utils.findRequiredViewAsType(source, R.id.tv_correct_answer, "field 'tvCorrectAnswer'", TextView.class);
    target.tvReminder = Utils.findRequiredViewAsType(source, R.id.tv_reminder, "field 'tvReminder'", TextView.class);
    target.tvChooseQuestion = Utils.findRequiredViewAsType(source, R.id.tv_choose_question, "field 'tvChooseQuestion'", TextView.class);
    target.tvJudgeQuestion = Utils.findRequiredViewAsType(source, R.id.tv_judge_question, "field 'tvJudgeQuestion'", TextView.class);
    target.linJudgeQuestion = Utils.findRequiredViewAsType(source, R.id.lin_judge_question, "field 'linJudgeQuestion'", LinearLayout.class);
    target.linChooseQuestion = Utils.findRequiredViewAsType(source, R.id.lin_choose_question, "field 'linChooseQuestion'", LinearLayout.class);
    target.linQuestionAnswer = Utils.findRequiredViewAsType(source, R.id.lin_question_answer, "field 'linQuestionAnswer'", LinearLayout.class);
    target.optionsRecyclerView = Utils.findRequiredViewAsType(source, R.id.options_recyclerview, "field 'optionsRecyclerView'", RecyclerView.class);
    target.fillBlanksRecyclerView = Utils.findRequiredViewAsType(source, R.id.fillblanks_recyclerview, "field 'fillBlanksRecyclerView'", RecyclerView.class);
    target.tvDui = Utils.findRequiredViewAsType(source, R.id.tv_dui, "field 'tvDui'", TextView.class);
    target.tvCuo = Utils.findRequiredViewAsType(source, R.id.tv_cuo, "field 'tvCuo'", TextView.class);
    target.tvSource = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tvSource'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
  }

  @Override
  public void unbind() {
    QuestionDetailsFragment target = this.target;
    // Stops a double unbind from dereferencing cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvQuestionIndex = null;
    target.tvQuestionSum = null;
    target.linQuestionPage = null;
    target.linSwitchQuestion = null;
    target.tvNextQuestion = null;
    target.tvTopQuestion = null;
    target.tvQuestionType = null;
    target.tvCorrectAnswer = null;
    target.tvReminder = null;
    target.tvChooseQuestion = null;
    target.tvJudgeQuestion = null;
    target.linJudgeQuestion = null;
    target.linChooseQuestion = null;
    target.linQuestionAnswer = null;
    target.optionsRecyclerView = null;
    target.fillBlanksRecyclerView = null;
    target.tvDui = null;
    target.tvCuo = null;
    target.tvSource = null;
    target.tvAuthor = null;

    // Detaching the listeners drops their anonymous references to the fragment, so the views no
    // longer keep it reachable.
    tvNextQuestionView.setOnClickListener(null);
    tvNextQuestionView = null;
    tvTopQuestionView.setOnClickListener(null);
    tvTopQuestionView = null;

    // The base class is unbound last, which mirrors the order of construction.
    super.unbind();
  }
}
