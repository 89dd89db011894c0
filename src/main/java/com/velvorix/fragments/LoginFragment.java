/*
 * Validates an email and password typed into a login form and, when both pass, sends a login
 * request whose result is saved in preferences before moving to the main screen. A login-button
 * click goes to LogicClickListener, then doSubmit checks the fields in order, and only when every
 * check passes does performWebRequest send the request. Views are bound by ButterKnife in
 * onCreateView, and the Unbinder kept there is released in onDestroyView.
 */
package com.velvorix.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvorix.Models.loginModels.UserData;
import com.velvorix.R;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.TextUtilities;
import com.velvorix.helpers.Validation;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

public class LoginFragment extends BaseFragment {

    @BindView(R.id.sign_in_email)
    EditText edtEmailAddress;

    @BindView(R.id.sign_in_user_password)
    EditText edtPassword;
    @BindView(R.id.tvDesc)
    TextView tvDesc;
    @BindView(R.id.loginBtn)
    Button mBtnLogin;
    @BindView(R.id.cbRemember)
    CheckBox cbRemember;
    Context context;

    Unbinder unbinder;

    public static BaseFragment getInstance() {
        // The arguments Bundle is empty; the fragment needs no input to start.
        LoginFragment fragment = new LoginFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept from the inflater so the fragment has a Context from the moment its view is
        // created.
        context = inflater.getContext();
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The Unbinder is stored so onDestroyView can clear the view fields bound here.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Shows the "please enter details" text with the part matching the details string drawn in
        // a ForegroundColorSpan color.
        TextUtilities.getInstance().setTextWithWordSpan(tvDesc, getString(R.string.please_enter_details), getString(R.string.details), new ForegroundColorSpan(Color.parseColor("#c20004")));
    }

    @OnClick(R.id.loginBtn)
    public void LogicClickListener(View v) {
        // The binding wires only the login button to this method, so the id check passes for every
        // click it receives.
        if (v.getId() == R.id.loginBtn) {
            doSubmit();
        }
    }

    private void setListener() {

    }

    private void doSubmit() {
        // Both values are trimmed, so a password made only of spaces counts as empty and is
        // reported as such.
        String emailAddress = edtEmailAddress.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();

        // Checks run in order and stop at the first failure, so only one error shows at a time;
        // for example a valid email with password "abc12" (5 characters) skips the first three
        // branches and gets the six-character error.
        if (Validation.isEmpty(emailAddress)) {
            edtEmailAddress.setError(getString(R.string.empty_email_address));
        } else if (!Validation.emailValidation(emailAddress)) {
            edtEmailAddress.setError(getString(R.string.please_enter_valid_email));
        } else if (Validation.isEmpty(password)) {
            edtPassword.setError(getString(R.string.empty_password));
        } else if (password.length() < 6) {
            edtPassword.setError(getString(R.string.must_be_at_least_six_characters_long));
        } else {
            performWebRequest();
        }
    }

    private void performWebRequest() {
        // The fields are read and trimmed again here, not passed in from doSubmit, so they must
        // still hold the validated text.
        String emailAddress = edtEmailAddress.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();

        (new WebServices(getActivity())).loginUser(emailAddress, password, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(final ResponseWrapper response) {
                // Remember-me, login status, user, customer and access token are all stored before
                // navigating, so MainActivity finds a logged-in session.
                BasePreferenceHelper basePreferenceHelper = new BasePreferenceHelper(getBaseActivity());
                basePreferenceHelper.setRememberMe(cbRemember.isChecked());
                basePreferenceHelper.setLoginStatus(true);
                // The response result is cast to UserData for each of the user, customer and
                // access-token values.
                basePreferenceHelper.setUser(((UserData) response.getResult()).getUser());
                basePreferenceHelper.setCustomer(((UserData) response.getResult()).getCustomer());
                basePreferenceHelper.setAccessToken(((UserData) response.getResult()).getAccesstoken());
                // The user token is reset to an empty string on every successful login.
                basePreferenceHelper.setUserToken("");
                moveToMainActivity();
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife-bound view fields once the view is gone.
        unbinder.unbind();
    }

    @Override
    public void setTitlebar(TitleBar titlebar) {

    }
}
