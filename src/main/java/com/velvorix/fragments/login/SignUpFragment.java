/*
 * Registers a new account from a name, mobile number, email and password. validateFields clears
 * old errors, then checks the fields in order and stops at the first failure, putting an error on
 * that field; only then is the sign-up request sent. A successful answer stores the login state,
 * user, customer and access token in preferences, runs the push setup and leaves for the map
 * screen, as sign-in does. Other taps open sign-in or skip to the map, and showViews decides
 * whether the bottom views appear.
 */
package com.velvorix.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvorix.Models.loginModels.UserData;
import com.velvorix.R;
import com.velvorix.activities.MapsActivity;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.Validation;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.KeyboardHide;
import com.velvorix.ui.views.TitleBar;

import java.util.Locale;

public class SignUpFragment extends BaseFragment {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etMobile)
    EditText etMobile;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etCnfrmPassword)
    EditText etCnfrmPassword;
    @BindView(R.id.tvMobile)
    TextView tvMobile;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.llBottom)
    View llBottom;
    /**
     * Set by getInstance before the view exists and read in onViewCreated. false, which is what
     * sign-in passes, hides the bottom views.
     */
    boolean showViews;

    public static BaseFragment getInstance(boolean showViews) {
        SignUpFragment signUpFragment = new SignUpFragment();
        signUpFragment.showViews = showViews;
        return signUpFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        // Fills the fields annotated above and attaches the click handler below.
        ButterKnife.bind(this, view);
        KeyboardHide.hideSoftKeyboard(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llBottom.setVisibility(showViews ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }

    @OnClick({R.id.tvAlreadHaveAccount, R.id.tvSignUp, R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvAlreadHaveAccount:
                // false hides the sign-in screen's bottom views.
                getBaseActivity().replaceFragment(SignInFragment.getInstance(false));
                break;
            case R.id.tvSignUp:
                if (!validateFields()) {
                    return;
                }

                WebServices mWebServices = new WebServices(getActivity());
                // Values are sent as typed, without trimming.
                mWebServices.signUpUser(etName.getText().toString(), etMobile.getText().toString(), etEmail.getText().toString(), etPassword.getText().toString(), new WebServices.IRequestJsonDataCallBack() {
                    @Override
                    public void requestDataResponse(ResponseWrapper wrapper) {
                        UserData loginData = new UserData();
                        // The result is cast to UserData; a result of another type throws
                        // ClassCastException.
                        loginData = (UserData) wrapper.getResult();
                        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(getBaseActivity());
                        preferenceHelper.setLoginStatus(true);
                        preferenceHelper.setUser(loginData.getUser());
                        preferenceHelper.setCustomer(loginData.getCustomer());
                        preferenceHelper.setAccessToken(loginData.getAccesstoken());
                        WebServices.performPushWork(getBaseActivity());
                        // The activity is finished and the map opened, so back does not lead to
                        // sign-up.
                        getActivity().finish();
                        Intent mapsIntent = new Intent(getBaseActivity(), MapsActivity.class);
                        startActivity(mapsIntent);
                    }

                    @Override
                    public void onError() {
                        // A failure only writes a debug log; the form stays as it is.
                        Log.d("requestDataResponse", "Message ");
                    }
                });
                break;
            case R.id.tvSkip:
                Intent mapsIntent = new Intent(getBaseActivity(), MapsActivity.class);
                startActivity(mapsIntent);
                // Finishing the activity keeps back from returning here once the map opens.
                getActivity().finish();
                break;
        }
    }

    boolean validateFields() {
        // Clearing first means only the field that fails this time shows an error, with none left
        // over from an earlier attempt.
        resetError();
        String email = etEmail.getText().toString();
        String mobile = etMobile.getText().toString();
        String name = etName.getText().toString();
        String pass = etPassword.getText().toString();
        String cnfrmPass = etCnfrmPassword.getText().toString();
        if (!Helper.isValidFieldWithoutToast(getActivity(), name, getString(R.string.name_not_provided))) {
            etName.requestFocus();
            etName.setError(getString(R.string.name_not_provided));
            return false;
        } else if (!Helper.isValidLengthWithoutToast(getActivity(), name, String.format(Locale.US, getString(R.string._s_should_be__d_digits_long), getString(R.string.name), 3), false, 3)) {
            etName.requestFocus();
            etName.setError(String.format(Locale.US, getString(R.string._s_should_be__d_digits_long), getString(R.string.name), 3));
            return false;
        } else if (!Helper.isValidFieldWithoutToast(getActivity(), mobile, getString(R.string.phone_not_provided))) {
            etMobile.requestFocus();
            etMobile.setError(getString(R.string.phone_not_provided));
            return false;
        } else if (!Helper.isValidLengthWithoutToast(getActivity(), mobile, String.format(Locale.US, getString(R.string._s_should_be__d_digits_long_), getString(R.string.mobile_number), 10), false, 10)) {
            etMobile.requestFocus();
            etMobile.setError(String.format(Locale.US, getString(R.string._s_should_be__d_digits_long_), getString(R.string.mobile_number), 10));
            return false;
        } else if (!email.isEmpty() && !Validation.emailValidation(email)) {
            etEmail.requestFocus();
            etEmail.setError(getString(R.string.invalid_email_address));
            return false;
        } else if (!Helper.isValidLengthWithoutToast(getActivity(), pass, String.format(Locale.US, getString(R.string._s_should_be__d_digits_long), getString(R.string.password), 6), false, 6)) {
            etPassword.requestFocus();
            etPassword.setError(String.format(Locale.US, getString(R.string._s_should_be__d_digits_long), getString(R.string.password), 6));
            return false;
        } else if (!pass.equals(cnfrmPass)) {
            etCnfrmPassword.requestFocus();
            etCnfrmPassword.setError(getString(R.string.password_mismatch));
            return false;
        }
        return true;
    }

    /**
     * setError(null) removes each field's error message and icon.
     */
    private void resetError() {
        etName.setError(null);
        etMobile.setError(null);
        etEmail.setError(null);
        etPassword.setError(null);
        etCnfrmPassword.setError(null);
    }
}
