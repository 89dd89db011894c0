/*
 * Connects a SignUpFragment to its inflated view in the ButterKnife style. The constructor looks
 * up eight views into the fragment's fields. It also wires three clickable views to the fragment's
 * onViewClicked and keeps those three so that unbind can detach their listeners later. unbind
 * reverses every assignment, and each binding can be released only once.
 */
package com.velvorix.fragments.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;

/**
 * Binds SignUpFragment's views and routes three clickable ids to onViewClicked; a missing id fails
 * at bind time.
 */
public class SignUpFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks this binding as already released.
   */
  private SignUpFragment target;

  private View tvAlreadHaveAccountView;
  private View tvSignUpView;
  private View tvSkipView;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing from the layout or the view is not of
    // the given class. The quoted text names the field in that error message.
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.etMobile, "field 'etMobile'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etCnfrmPassword = Utils.findRequiredViewAsType(source, R.id.etCnfrmPassword, "field 'etCnfrmPassword'", EditText.class);
    target.tvMobile = Utils.findRequiredViewAsType(source, R.id.tvMobile, "field 'tvMobile'", TextView.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.llBottom = Utils.findRequiredView(source, R.id.llBottom, "field 'llBottom'");
    // One local is reused for every clickable view, but each is also saved to its own field
    // because unbind needs it after the constructor returns.
    view = Utils.findRequiredView(source, R.id.tvAlreadHaveAccount, "method 'onViewClicked'");
    tvAlreadHaveAccountView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three views share one handler, which receives the clicked view so it can tell them
        // apart.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSignUp, "method 'onViewClicked'");
    tvSignUpView = view;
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
    SignUpFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, and the following lines write through the local copy taken
    // above.
    this.target = null;

    target.etName = null;
    target.etMobile = null;
    target.etEmail = null;
    target.etPassword = null;
    target.etCnfrmPassword = null;
    target.tvMobile = null;
    target.tvEmail = null;
    target.llBottom = null;

    // The listener is removed before the reference is dropped, so the view no longer holds a
    // listener that holds the fragment.
    tvAlreadHaveAccountView.setOnClickListener(null);
    tvAlreadHaveAccountView = null;
    tvSignUpView.setOnClickListener(null);
    tvSignUpView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
