/*
 * Binds the phone-number input and a next-step view to the fragment; the next-step view forwards
 * clicks to the fragment's onClick through a debouncing listener. unbind clears the input field,
 * detaches the listener and then unbinds the base class.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class RetrievePasswordFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private RetrievePasswordFragment target;

  /**
   * Held only so that unbind can remove the listener, because the fragment keeps no field for this
   * view.
   */
  private View tvNextStepView;

  public RetrievePasswordFragment_ViewBinding(final RetrievePasswordFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.evMobilePhone = Utils.findRequiredViewAsType(source, R.id.ev_mobile_phone, "field 'evMobilePhone'", EditText.class);
    // A lookup without a cast is enough, because this view is used only as a click source.
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    tvNextStepView = view;
    // Debouncing drops repeated taps that arrive before the listener re-enables itself, so the
    // next step is not started twice by a fast double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetrievePasswordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evMobilePhone = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;

    super.unbind();
  }
}
