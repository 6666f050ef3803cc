/*
 * Binds the new-password input to the fragment and routes clicks on a next-step view to the
 * fragment's onClick through a debouncing listener. unbind clears the input field, detaches the
 * listener through its saved reference, and finishes with the base unbind.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class SetPasswordFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private SetPasswordFragment target;

  /**
   * Holds the only reference to the listener view, because the fragment has no field for it.
   */
  private View tvNextStepView;

  public SetPasswordFragment_ViewBinding(final SetPasswordFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.etSetNewPassword = Utils.findRequiredViewAsType(source, R.id.et_set_new_password, "field 'etSetNewPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next_step, "method 'onClick'");
    tvNextStepView = view;
    // Fast repeated taps are merged by debouncing, and the clicked view is passed through to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SetPasswordFragment target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSetNewPassword = null;

    // Removing the listener breaks the view's reference back to the fragment through the anonymous
    // class.
    tvNextStepView.setOnClickListener(null);
    tvNextStepView = null;

    super.unbind();
  }
}
