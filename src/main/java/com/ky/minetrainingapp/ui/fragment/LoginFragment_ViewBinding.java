/*
 * Binds the login form: two EditText inputs go straight into LoginFragment's fields, and five
 * clickable views get debouncing listeners that all call the fragment's single onClick(View), so
 * the fragment must tell them apart by the clicked view. The superclass constructor runs before
 * these lookups. unbind undoes the work in the same order and then calls the superclass unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class LoginFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private LoginFragment target;

  /**
   * These five fields keep the clicked views only so that unbind can detach their listeners later.
   */
  private View view7f090238;

  private View view7f09022b;

  private View view7f090276;

  private View view7f09025f;

  private View view7f09010f;

  /**
   * target is final because each anonymous listener below captures it.
   */
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    super(target, source);
    this.target = target;

    // If the id is missing or the view is not an EditText, the lookup throws
    // IllegalStateException, and the quoted text names the field in that error.
    target.evAccountNumber = Utils.findRequiredViewAsType(source, R.id.ev_account_number, "field 'evAccountNumber'", EditText.class);
    target.evAccountPassword = Utils.findRequiredViewAsType(source, R.id.ev_account_password, "field 'evAccountPassword'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_individual_registration, "method 'onClick'");
    view7f09022b = view;
    // A click that arrives before the previous debounced click is re-enabled on the main thread is
    // dropped, so a quick double tap on tv_login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_unit_registered, "method 'onClick'");
    view7f090276 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_retrieve_password, "method 'onClick'");
    view7f09025f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login, "method 'onClick'");
    view7f090238 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear_info, "method 'onClick'");
    view7f09010f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evAccountNumber = null;
    target.evAccountPassword = null;

    view7f09022b.setOnClickListener(null);
    view7f09022b = null;
    view7f090276.setOnClickListener(null);
    view7f090276 = null;
    view7f09025f.setOnClickListener(null);
    view7f09025f = null;
    view7f090238.setOnClickListener(null);
    view7f090238 = null;
    view7f09010f.setOnClickListener(null);
    view7f09010f = null;

    super.unbind();
  }
}
