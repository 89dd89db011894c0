/*
 * Signs a user in with an email or phone and a password. doSubmit checks both fields and stops at
 * the first failure, putting an error on that field; only then does login send them. A successful
 * answer stores the login state, user, customer and access token in preferences, runs the push
 * setup and leaves for the map screen. Other taps open sign-up or password recovery, or skip
 * straight to the map. showViews, set when the screen is created, decides whether the bottom views
 * are shown.
 */
package com.velvorix.fragments.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvorix.Models.loginModels.UserData;
import com.velvorix.R;
import com.velvorix.activities.MapsActivity;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.Validation;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.KeyboardHide;
import com.velvorix.ui.views.TitleBar;

public class SignInFragment extends BaseFragment {
    @BindView(R.id.img_logo)
    ImageView imgLogo;
    @BindView(R.id.edit_email)
    EditText editEmail;
    @BindView(R.id.edit_password)
    EditText editPassword;
    @BindView(R.id.llBottom)
    View llBottom;
    @BindView(R.id.forgotPassword)
    TextView forgotPassword;
    Unbinder unbinder;
    /**
     * Set only by getInstance, before the view exists, and read in onViewCreated.
     */
    boolean showViews;


    public static BaseFragment getInstance(boolean showViews) {
        SignInFragment signInFragment = new SignInFragment();
        signInFragment.showViews = showViews;
        return signInFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_in, container, false);
        // The bindings are cleared in onDestroyView.
        unbinder = ButterKnife.bind(this,view);

        // ADJUST_PAN moves the window up so the focused field stays above the keyboard, without
        // resizing the layout.
        if (getBaseActivity() != null && getBaseActivity().getWindow() != null)
            getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        KeyboardHide.hideSoftKeyboard(getActivity());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // GONE takes the bottom views out of the layout, not just out of sight.
        llBottom.setVisibility(showViews ? View.VISIBLE : View.GONE);
        SpannableString s = new SpannableString("Forgot Password");
        // The span runs from 0 to the text's length, so every character is underlined.
        s.setSpan(new UnderlineSpan(), 0, s.length(), 0);
        forgotPassword.setText(s);

    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }

    @OnClick({R.id.btn_login, R.id.tvBecomeMember, R.id.tvSkip, R.id.forgotPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                doSubmit();
                break;
            case R.id.tvBecomeMember:
                // false hides the sign-up screen's bottom views.
                getBaseActivity().replaceFragment(SignUpFragment.getInstance(false));
                break;
            case R.id.forgotPassword:
                getBaseActivity().replaceFragment(ForgotFragment.getInstance());
                break;
            case R.id.tvSkip:
                Intent mapsIntent = new Intent(getBaseActivity(), MapsActivity.class);
                startActivity(mapsIntent);
                // Finishing the hosting activity keeps back from returning to sign-in.
                getActivity().finish();
                break;
        }
    }

    private void login() {
        WebServices mWebServices = new WebServices(getActivity());
        // The email or phone is sent trimmed, as doSubmit validates it; the password as typed.
        mWebServices.loginUser(editEmail.getText().toString().trim(), editPassword.getText().toString(), new WebServices.IRequestJsonDataCallBack() {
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
                // The sign-in activity is finished and the map opened, so back does not lead to
                // sign-in.
                getActivity().finish();
                Intent mapsIntent = new Intent(getBaseActivity(), MapsActivity.class);
                startActivity(mapsIntent);
            }

            @Override
            public void onError() {

            }
        });
    }

    private void doSubmit() {
        String email = editEmail.getText().toString().trim();
        // Trimmed for checking only: "  abc  " counts as three characters and is rejected, even
        // though seven are typed.
        String pass = editPassword.getText().toString().trim();
        if (Validation.isEmpty(email)) {
            editEmail.setError(getString(R.string.empty_email_address_n_phone_number));
            editEmail.requestFocus();

            return;
        }

        if (email.length() < 6) {
            editEmail.setError(getString(R.string.invalid_email_address_n_phone_number));
            editEmail.requestFocus();

            return;
        }
        if (Validation.isEmpty(pass)) {
            editPassword.setError(getString(R.string.empty_password));
            editPassword.requestFocus();

            return;
        }

        if (pass.length() < 6) {
            editPassword.setError(getString(R.string.must_be_at_least_six_characters_long));
            editPassword.requestFocus();

            return;
        }
        login();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields and click listeners. The same bindings throw if they are unbound
        // a second time.
        unbinder.unbind();
    }
}
