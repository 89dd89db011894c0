/*
 * Connects a SignInFragment to its layout. Five views are found by id and stored in its fields,
 * and the four tappable views get debouncing listeners that forward to onViewClicked. unbind
 * clears those fields and listeners once; a second call throws.
 */
package com.velvorix.fragments.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;

public class SignInFragment_ViewBinding implements Unbinder {
  private SignInFragment target;

  /**
   * Held here so unbind can remove each listener. The login, become-member and skip views have no
   * field in the fragment.
   */
  private View forgotPasswordView;
  private View btnLoginView;
  private View tvBecomeMemberView;
  private View tvSkipView;

  public SignInFragment_ViewBinding(final SignInFragment target, View source) {
    this.target = target;

    View view;
    target.imgLogo = Utils.findRequiredViewAsType(source, R.id.img_logo, "field 'imgLogo'", ImageView.class);
    target.editEmail = Utils.findRequiredViewAsType(source, R.id.edit_email, "field 'editEmail'", EditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", EditText.class);
    // The field's type is View, so no cast is needed.
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    view = Utils.findRequiredView(source, R.id.forgotPassword, "field 'forgotPassword' and method 'onViewClicked'");
    target.forgotPassword = Utils.castView(view, R.id.forgotPassword, "field 'forgotPassword'", TextView.class);
    forgotPasswordView = view;
    // The debouncing listener drops clicks that come too quickly after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only, with no field; a missing view still throws here.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBecomeMember, "method 'onViewClicked'");
    tvBecomeMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SignInFragment target = this.target;
    // A second unbind throws here instead of touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five stored fields are cleared; the three views bound only for clicks are reached
    // through the references held below.
    target.imgLogo = null;
    target.editEmail = null;
    target.editPassword = null;
    target.llBottom = null;
    target.forgotPassword = null;

    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvBecomeMemberView.setOnClickListener(null);
    tvBecomeMemberView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
