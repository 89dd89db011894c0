/*
 * Runs a two-step password reset on one screen. The send-code button posts the trimmed phone to
 * forgotPassword and keeps the returned OtpWrapper, which also reveals the llReset section with
 * the code and password fields. The reset button copies the typed code into that wrapper's Otp and
 * sends it to resetPassword, together with the wrapper's user and the new password. The OtpWrapper
 * is the state shared by the two clicks, so sending the code must come before the reset. After a
 * successful reset a toast is shown and the back action leaves the screen.
 */
package com.velvorix.fragments.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvorix.Models.loginModels.Otp;
import com.velvorix.Models.loginModels.OtpWrapper;
import com.velvorix.R;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.UIHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

/**
 * Password reset: the phone gets an OTP from the server, then the OTP and a new password reset it and the user is
 * returned to sign in.
 */
public class ForgotFragment extends BaseFragment implements View.OnClickListener {
    EditText etPhone;
    EditText etCode;
    EditText etPassword;
    View llReset;
    /** The OTP and user of the last code request; the reset part of the form shows once it is set. */
    OtpWrapper otpWrapper;

    public static BaseFragment getInstance() {
        return new ForgotFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_forgot, container, false);
        etPhone = view.findViewById(R.id.etPhone);
        etCode = view.findViewById(R.id.etCode);
        etPassword = view.findViewById(R.id.etPassword);
        llReset = view.findViewById(R.id.llReset);
        // Applied each time the view is built. If a code was already requested while this instance
        // lived, the reset section shows again when the view is rebuilt, for example after coming
        // back from the back stack.
        llReset.setVisibility(otpWrapper == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.btnSendCode).setOnClickListener(this);
        view.findViewById(R.id.btnReset).setOnClickListener(this);
        return view;
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnSendCode) {
            String phone = etPhone.getText().toString().trim();
            if (phone.isEmpty()) {
                etPhone.setError(getString(R.string.phone_not_provided));
                return;
            }
            new WebServices(getActivity()).forgotPassword(phone, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper wrapper) {
                    // A new request replaces the previous wrapper, so the reset always uses the
                    // latest OTP and user.
                    otpWrapper = (OtpWrapper) wrapper.getResult();
                    llReset.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
            });
        } else if (view.getId() == R.id.btnReset) {
            String code = etCode.getText().toString().trim();
            String password = etPassword.getText().toString().trim();
            if (code.isEmpty()) {
                etCode.setError(getString(R.string.login_enter_code));
                return;
            }
            // Measured after trim, so "abc12 " with a trailing space counts as five characters and
            // is rejected, while exactly six characters pass.
            if (password.length() < 6) {
                etPassword.setError(getString(R.string.must_be_at_least_six_characters_long));
                return;
            }
            Otp otp = otpWrapper.getOtp();
            // The code is written into the Otp object held by otpWrapper itself, so the last
            // entered code stays with the wrapper across attempts.
            otp.setOtpCode(code);
            new WebServices(getActivity()).resetPassword(otpWrapper.getUser(), otp, password, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper wrapper) {
                    UIHelper.showShortToastInCenter(getActivity(), getString(R.string.login_password_reset));
                    // Leaves through the activity's back handling rather than by starting a new
                    // screen.
                    getBaseActivity().onBackPressed();
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
