/*
 * Wires CheckVerificationCodeFragment to its layout: after the base binding has run, the
 * constructor stores the phone number TextView and the PhoneCode entry row in the fragment, and
 * unbind nulls both before calling the base unbind. Unbinding twice throws.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;
import com.ky.minetrainingapp.ui.view.customview.phonecode.PhoneCode;

/**
 * Binds the phone number text and the code entry view of CheckVerificationCodeFragment.
 */
public final class CheckVerificationCodeFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private CheckVerificationCodeFragment target;

  public CheckVerificationCodeFragment_ViewBinding(CheckVerificationCodeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.tvMobilePhoneNumber = Utils.findRequiredViewAsType(source, R.id.tv_mobile_phone_number, "field 'tvMobilePhoneNumber'", TextView.class);
    // The PhoneCode is looked up by the id pc_1 and must be a PhoneCode, or binding throws.
    target.phoneCode = Utils.findRequiredViewAsType(source, R.id.pc_1, "field 'phoneCode'", PhoneCode.class);
  }

  @Override
  public void unbind() {
    CheckVerificationCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvMobilePhoneNumber = null;
    target.phoneCode = null;

    super.unbind();
  }
}
