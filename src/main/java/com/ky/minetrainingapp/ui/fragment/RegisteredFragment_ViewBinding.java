/*
 * Binds a registration form to its fragment: five input and display views go into fragment fields,
 * and three views that get no field each receive a debouncing listener that forwards to the
 * fragment's onClick. unbind clears the five fields and detaches the three listeners through the
 * view references saved here, then unbinds the base class.
 */
package com.ky.minetrainingapp.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ky.minetrainingapp.R;
import com.ky.minetrainingapp.comm.mvp.BaseMvpFragment_ViewBinding;

public final class RegisteredFragment_ViewBinding extends BaseMvpFragment_ViewBinding {
  private RegisteredFragment target;

  /**
   * These three views exist here only to receive listeners, so these fields are the sole
   * references unbind can use to detach them.
   */
  private View tvUserRegisteredView;

  private View btnSelectMineView;

  private View tvSelectModifyDepartmentView;

  public RegisteredFragment_ViewBinding(final RegisteredFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The account-number view is looked up and cast as a TextView, while the nickname and password
    // views are cast as EditText; a layout type that differs from these casts throws.
    target.et_account_number = Utils.findRequiredViewAsType(source, R.id.et_account_number, "field 'et_account_number'", TextView.class);
    target.et_nickname = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'et_nickname'", EditText.class);
    target.tvSelectMine = Utils.findRequiredViewAsType(source, R.id.tv_select_mine, "field 'tvSelectMine'", TextView.class);
    target.tvModifyDepartment = Utils.findRequiredViewAsType(source, R.id.tv_modify_department, "field 'tvModifyDepartment'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The description mentions only the method because this view fills no fragment field.
    view = Utils.findRequiredView(source, R.id.tv_user_registered, "method 'onClick'");
    tvUserRegisteredView = view;
    // All three listeners call the same onClick, which must branch on the clicked view's id to
    // tell register, select mine and select department apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_select_mine, "method 'onClick'");
    btnSelectMineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_modify_department, "method 'onClick'");
    tvSelectModifyDepartmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisteredFragment target = this.target;
    // Prevents a second unbind from null-dereferencing the listener views that the first call
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_account_number = null;
    target.et_nickname = null;
    target.tvSelectMine = null;
    target.tvModifyDepartment = null;
    target.et_password = null;

    tvUserRegisteredView.setOnClickListener(null);
    tvUserRegisteredView = null;
    btnSelectMineView.setOnClickListener(null);
    btnSelectMineView = null;
    tvSelectModifyDepartmentView.setOnClickListener(null);
    tvSelectModifyDepartmentView = null;

    super.unbind();
  }
}
