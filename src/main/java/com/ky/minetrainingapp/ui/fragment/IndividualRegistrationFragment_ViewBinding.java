/*
 * Wires IndividualRegistrationFragment to its layout: the constructor stores the phone EditText in
 * the fragment. It gives the next step, privacy policy and service agreement views debouncing
 * click listeners that forward to target.onClick. Those three views get no fragment field and are
 * held here only so unbind can remove their listeners. After that, unbind clears the EditText
 * field and calls the base unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

/**
 * Binds the phone number field of IndividualRegistrationFragment and its three clickable views,
 * which all call the one target.onClick that tells them apart by view id.
 */
public final class IndividualRegistrationFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private IndividualRegistrationFragment target;

  private View tvNextStepView;

  private View tvPrivacyPolicyView;

  private View tvServiceAgreementView;

  public IndividualRegistrationFragment_ViewBinding(final IndividualRegistrationFragment target, View source) {
    super(target, source);
    this.target = target;

    View view;
    target.evMobilePhone = Utils.findRequiredViewAsType(source, R.id.ev_mobile_phone, "field 'evMobilePhone'", EditText.class);
    // The description names only the method, so the view is never cast to a narrower type.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    tvNextStepView = view;
    // Only one click across these listeners gets through until the main thread has run the
    // re-enable, so a double tap on next step calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_service_agreement, "method 'onClick'");
    tvServiceAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    IndividualRegistrationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evMobilePhone = null;

    // A second unbind never gets this far, because the null target check throws first.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvServiceAgreementView.setOnClickListener(null);
    tvServiceAgreementView = null;

    super.unbind();
  }
}
