/*
 * Wires FeedbackFragment to its layout: the constructor stores the feedback EditText, three
 * ImageViews and the submit TextView in the fragment. It also gives submit and the three rows a
 * debouncing click listener that forwards to target.onClick. Each clickable view is kept in a
 * field here because unbind must take its listener off again. unbind also nulls the fragment's
 * fields, and the base unbind runs last.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the feedback field, the three type marks and the submit view of FeedbackFragment. Submit
 * and the three type rows all call the one target.onClick, which tells them apart by view id.
 */
public final class FeedbackFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private FeedbackFragment target;

  /**
   * Kept only so unbind can remove its listener; the fragment's own tvSubmit field is cleared
   * separately.
   */
  private View tvSubmitView;

  private View linFunctionView;

  private View linSystemView;

  private View linContentView;

  public FeedbackFragment_ViewBinding(final FeedbackFragment target, View source) {
    super(target, source);
    this.target = target;

    // Reused for each lookup: it holds the raw view until the view is cast, stored and given its
    // listener.
    View view;
    target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
    target.ivContent = Utils.findRequiredViewAsType(source, R.id.iv_content, "field 'ivContent'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    // ButterKnife's DebouncingOnClickListener drops further clicks on any such view until its
    // posted re-enable runs on the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivFunction = Utils.findRequiredViewAsType(source, R.id.iv_function, "field 'ivFunction'", ImageView.class);
    target.ivSystem = Utils.findRequiredViewAsType(source, R.id.iv_system, "field 'ivSystem'", ImageView.class);
    // The rows are bound for clicks only, so the fragment gets no field for them and onClick must
    // tell them apart by id.
    view = Utils.findRequiredView(source, R.id.lin_function, "method 'onClick'");
    linFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_system, "method 'onClick'");
    linSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_content, "method 'onClick'");
    linContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etFeedback = null;
    target.ivContent = null;
    target.tvSubmit = null;
    target.ivFunction = null;
    target.ivSystem = null;

    // The listeners capture the fragment, so they are removed before the stored views are dropped.
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
    linFunctionView.setOnClickListener(null);
    linFunctionView = null;
    linSystemView.setOnClickListener(null);
    linSystemView = null;
    linContentView.setOnClickListener(null);
    linContentView = null;

    super.unbind();
  }
}
