/*
 * Connects LoginFragment's view fields to the views of its layout and sends login-button clicks to
 * LogicClickListener. The constructor fills the fields and sets the click listener; unbind nulls
 * the fields and removes the listener, and may run only once.
 */
package com.velvorix.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;

public class LoginFragment_ViewBinding implements Unbinder {
    private LoginFragment target;

    private View loginBtnView;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks loginBtn; the description names the field
        // and method for that error.
        view = Utils.findRequiredView(source, R.id.loginBtn, "field 'mBtnLogin' and method 'LogicClickListener'");
        target.mBtnLogin = Utils.castView(view, R.id.loginBtn, "field 'mBtnLogin'", Button.class);
        // The button is kept so unbind can detach its click listener later.
        loginBtnView = view;
        // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous
        // click is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.LogicClickListener(clicked);
            }
        });
        target.edtEmailAddress = Utils.findRequiredViewAsType(source, R.id.sign_in_email, "field 'edtEmailAddress'", EditText.class);
        target.edtPassword = Utils.findRequiredViewAsType(source, R.id.sign_in_user_password, "field 'edtPassword'", EditText.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
        target.cbRemember = Utils.findRequiredViewAsType(source, R.id.cbRemember, "field 'cbRemember'", CheckBox.class);
    }

    @Override
    public void unbind() {
        LoginFragment target = this.target;
        // A second unbind call throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnLogin = null;
        target.edtEmailAddress = null;
        target.edtPassword = null;
        target.tvDesc = null;
        target.cbRemember = null;

        loginBtnView.setOnClickListener(null);
        loginBtnView = null;
    }
}
