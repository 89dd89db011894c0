/*
 * Checks the code the user typed for a phone number with the server through
 * WebServices.verifyCode. A successful answer is cast to UserData, and its user, customer and
 * access token are written to prefHelper together with the login flag. Push registration then
 * runs, the hosting activity finishes and MapsActivity starts. The resend link chains two
 * requests: sendVerificationCode for the same number returns a customer id, and ResendOtp then
 * uses that id. A toast appears only when the second request succeeds. Both click paths send the
 * phone field, so it must be set before any click.
 */
package com.velvorix.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.velvorix.Models.loginModels.UserData;
import com.velvorix.R;
import com.velvorix.activities.MapsActivity;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.UIHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

/**
 * Verifies the code sent to the phone from PhoneFragment; on success it stores the session like SignInFragment and
 * opens MapsActivity.
 */
public class CodeFragment extends BaseFragment implements View.OnClickListener {
    /** Full number with country code, e.g. "923001234567", as sent to auth/SignUpMobile. */
    String phone;
    EditText etCode;

    /**
     * The number goes straight into the instance field, not into an arguments Bundle, so only a
     * fragment created through this method carries it.
     */
    public static BaseFragment getInstance(String fullPhone) {
        CodeFragment codeFragment = new CodeFragment();
        codeFragment.phone = fullPhone;
        return codeFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_code, container, false);
        // Kept as a field because onClick reads the typed code long after the view was built.
        etCode = view.findViewById(R.id.etCode);
        view.findViewById(R.id.btnVerify).setOnClickListener(this);
        view.findViewById(R.id.tvResend).setOnClickListener(this);
        return view;
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btnVerify) {
            // Trimmed first, so a code of only spaces counts as empty and gets an inline error
            // instead of a request.
            String code = etCode.getText().toString().trim();
            if (code.isEmpty()) {
                etCode.setError(getString(R.string.login_enter_code));
                return;
            }
            new WebServices(getActivity()).verifyCode(phone, code, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper wrapper) {
                    UserData loginData = (UserData) wrapper.getResult();
                    // The session is written to preferences before the activity is finished, so
                    // MapsActivity starts with the stored user, customer and token already in
                    // place.
                    prefHelper.setLoginStatus(true);
                    prefHelper.setUser(loginData.getUser());
                    prefHelper.setCustomer(loginData.getCustomer());
                    prefHelper.setAccessToken(loginData.getAccesstoken());
                    WebServices.performPushWork(getBaseActivity());
                    // finish only schedules the end of the activity, so getActivity and
                    // startActivity still work on the next line. The login screen leaves the back
                    // stack and MapsActivity takes its place.
                    getActivity().finish();
                    startActivity(new Intent(getBaseActivity(), MapsActivity.class));
                }

                @Override
                public void onError() {

                }
            });
        } else if (view.getId() == R.id.tvResend) {
            // PhoneFragment hands over only the number, so the customer id that Auth/ResendOtp takes is read from
            // auth/SignUpMobile's answer for that number.
            new WebServices(getActivity()).sendVerificationCode(phone, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper wrapper) {
                    // Only the customer id of the returned UserData is used. Because the calls are
                    // nested, a failed first request means ResendOtp is never sent.
                    int customerId = ((UserData) wrapper.getResult()).getCustomer().getId();
                    new WebServices(getActivity()).ResendOtp(customerId, new WebServices.IRequestJsonDataCallBack() {
                        @Override
                        public void requestDataResponse(ResponseWrapper wrapper) {
                            // Reached only when both requests succeed.
                            UIHelper.showShortToastInCenter(getActivity(), getString(R.string.login_code_resent));
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
