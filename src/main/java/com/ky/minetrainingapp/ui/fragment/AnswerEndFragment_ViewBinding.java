/*
 * The constructor binds the base fields, then the four TextViews, then the three clickable views,
 * whose references are kept in fields so unbind can detach their listeners. findRequiredView and
 * findRequiredViewAsType throw IllegalStateException when an id is missing from the layout, so
 * binding fails at once instead of leaving a null field.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the four result text views of AnswerEndFragment and its three clickable views, which
 * all call the one target.onClick that tells them apart by view id.
 */
public final class AnswerEndFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private AnswerEndFragment target;

  private View ivReturnsAnswerView;

  private View ivContinueAnswerView;

  private View tvIntegralRulesView;

  public AnswerEndFragment_ViewBinding(final AnswerEndFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.tvErrorCount = Utils.findRequiredViewAsType(source, R.id.tv_error_count, "field 'tvErrorCount'", TextView.class);
    target.tvPointNum = Utils.findRequiredViewAsType(source, R.id.tv_point_num, "field 'tvPointNum'", TextView.class);
    target.tvCorrectRate = Utils.findRequiredViewAsType(source, R.id.tv_correct_rate, "field 'tvCorrectRate'", TextView.class);
    target.tvCostTime = Utils.findRequiredViewAsType(source, R.id.tv_cost_time, "field 'tvCostTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_returns_answer, "method 'onClick'");
    ivReturnsAnswerView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until the main thread
    // has handled the first, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // clicked is the tapped view, so target.onClick can tell the three views apart by its id.
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_continue_answer, "method 'onClick'");
    ivContinueAnswerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_integral_rules, "method 'onClick'");
    tvIntegralRulesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    AnswerEndFragment target = this.target;
    // target is null only after unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvErrorCount = null;
    target.tvPointNum = null;
    target.tvCorrectRate = null;
    target.tvCostTime = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which capture
    // target.
    ivReturnsAnswerView.setOnClickListener(null);
    ivReturnsAnswerView = null;
    ivContinueAnswerView.setOnClickListener(null);
    ivContinueAnswerView = null;
    tvIntegralRulesView.setOnClickListener(null);
    tvIntegralRulesView = null;

    // The base unbinding runs last, the reverse of the constructor, where the base binding ran
    // first.
    super.unbind();
  }
}
