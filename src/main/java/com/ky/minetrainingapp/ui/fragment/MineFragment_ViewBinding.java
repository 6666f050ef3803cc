/*
 * Binds MineFragment's four profile TextViews and twelve clickable rows from the fragment's root
 * view. Every row forwards to the same onClick(View), so the fragment must tell the rows apart by
 * the clicked view itself, for example by its id. unbind releases everything in the order it was
 * bound: first the text fields, then each row's listener and reference, and the superclass last.
 * It can run only once per binding.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class MineFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private MineFragment target;

  /**
   * The twelve View fields hold the rows only so that unbind can detach their listeners and drop
   * the references. The constructor fills each one just before attaching its listener.
   */
  private View view7f09013e;

  private View view7f09014a;

  private View view7f09013d;

  private View view7f09013a;

  private View view7f09014b;

  private View view7f090144;

  private View view7f09013f;

  private View view7f090153;

  private View view7f090137;

  private View view7f090132;

  private View view7f090142;

  private View view7f090134;

  /**
   * target is final because each anonymous listener below captures it.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    // The superclass constructor runs first, so anything it binds is in place before these lookups
    // start.
    super(target, source);
    this.target = target;

    // Each required lookup throws IllegalStateException when the id is missing from source or the
    // view is not a TextView. A layout without one of these four views therefore fails at bind
    // time, not later when the field is used.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvAffilatedCoalMine = Utils.findRequiredViewAsType(source, R.id.tv_affilatedcoalmine, "field 'tvAffilatedCoalMine'", TextView.class);
    target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
    target.tvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'tvIntegral'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.lin_integral_details, "method 'onClick'");
    view7f09013e = view;
    // Debouncing drops a second click that arrives before the first one's re-enable step has run
    // on the main thread. The flag behind this is shared by all debouncing listeners, so a rapid
    // click on a different row is dropped too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_study_integral, "method 'onClick'");
    view7f09014a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_i_want_answer, "method 'onClick'");
    view7f09013d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feedback, "method 'onClick'");
    view7f09013a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_study_report, "method 'onClick'");
    view7f09014b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_people_points, "method 'onClick'");
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_integral_rules, "method 'onClick'");
    view7f09013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_wrong_topic_collection, "method 'onClick'");
    view7f090153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_contribute, "method 'onClick'");
    view7f090137 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_Logout, "method 'onClick'");
    view7f090132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_my_collection, "method 'onClick'");
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_browsing_history, "method 'onClick'");
    view7f090134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    // A second call finds target already null and throws, so the view references below are never
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.tvAffilatedCoalMine = null;
    target.tvDepartment = null;
    target.tvIntegral = null;

    // Removing each listener drops the captured fragment reference from the view, so a row that
    // outlives the fragment does not keep the fragment in memory.
    view7f09013e.setOnClickListener(null);
    view7f09013e = null;
    view7f09014a.setOnClickListener(null);
    view7f09014a = null;
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
    view7f09013a.setOnClickListener(null);
    view7f09013a = null;
    view7f09014b.setOnClickListener(null);
    view7f09014b = null;
    view7f090144.setOnClickListener(null);
    view7f090144 = null;
    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
    view7f090153.setOnClickListener(null);
    view7f090153 = null;
    view7f090137.setOnClickListener(null);
    view7f090137 = null;
    view7f090132.setOnClickListener(null);
    view7f090132 = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090134.setOnClickListener(null);
    view7f090134 = null;

    // The superclass releases its own bindings only after this class has finished with its fields.
    super.unbind();
  }
}
