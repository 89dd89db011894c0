/*
 * Connects EditProfileActivity to its layout. The title bar, each form field and the update button
 * are looked up by id in the source view and stored in the activity. Button clicks go through a
 * debouncing listener to onViewClicked, with the clicked view passed along. unbind clears every
 * field and the listener, and it can succeed only once.
 */
package com.velvorix.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;
import com.velvorix.ui.views.TitleBar;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View tvUpdateProfileView;

  public EditProfileActivity_ViewBinding(EditProfileActivity target) {
    // Looks up views from the activity's window decor view, so the content view must be set first;
    // onCreate binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.tvEmail = Utils.findRequiredViewAsType(source, R.id.tvEmail, "field 'tvEmail'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.etPhone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.etAddress, "field 'etAddress'", EditText.class);
    // The button is first fetched as a plain View, so one reference can be cast for the field and
    // also carry the click listener. tvUpdateProfileView is kept only so unbind can detach that
    // listener.
    view = Utils.findRequiredView(source, R.id.tvUpdateProfile, "field 'tvUpdateProfile' and method 'onViewClicked'");
    target.tvUpdateProfile = Utils.castView(view, R.id.tvUpdateProfile, "field 'tvUpdateProfile'", Button.class);
    tvUpdateProfileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.etName = null;
    target.etEmail = null;
    target.tvEmail = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etAddress = null;
    target.tvUpdateProfile = null;

    tvUpdateProfileView.setOnClickListener(null);
    tvUpdateProfileView = null;
  }
}
