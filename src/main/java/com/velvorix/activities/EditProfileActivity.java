/*
 * Lets the signed-in user edit their stored profile. onCreate loads the Customer from preferences,
 * fills the form and locks email and phone; checkEmail unlocks email only for a placeholder
 * address. onViewClicked validates the form, falls back to stored values for a blank password or
 * email, and sends the update. On success the Customer is updated, saved back to preferences, and
 * an ON_PROFILE_UPDATED event is broadcast.
 */
package com.velvorix.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvorix.AppController;
import com.velvorix.Models.loginModels.Customer;
import com.velvorix.R;
import com.velvorix.enums.Events;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.UIHelper;
import com.velvorix.helpers.Validation;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import java.util.Locale;

public class EditProfileActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etEmail)
    EditText etEmail;
    @BindView(R.id.tvEmail)
    TextView tvEmail;
    @BindView(R.id.etPhone)
    EditText etPhone;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etAddress)
    EditText etAddress;
    @BindView(R.id.tvUpdateProfile)
    Button tvUpdateProfile;

    Customer customer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        // This same Customer object is edited in place and written back to preferences after a
        // successful update.
        customer = new BasePreferenceHelper(this).getCustomer();
        setUpViews();

        setData();
        etEmail.setEnabled(false);
        etPhone.setEnabled(false);
        // Runs after setData so that clearing the email field here overrides the text that was
        // just filled in.
        checkEmail();

    }

    // A generated address built from the phone number lets the user enter a real email
    private void checkEmail() {
        String[] emailSegment = customer.getEmail().split("@");
        if (emailSegment.length < 2) return;

        if (emailSegment[1].contains("mailhost.example")) {
            if (customer.getPhone().contains(emailSegment[0])) {
                etEmail.setEnabled(true);
                etEmail.setText("");
                tvEmail.setText(getString(R.string.enter_email_address));
            }
        }
    }

    private void setData() {
        etName.setText(customer.getFullName());
        etEmail.setText(customer.getEmail());
        etPhone.setText(customer.getPhone());
        etAddress.setText(customer.getAddress());
    }

    private void setUpViews() {
        titleBar.hideButtons(View.GONE);
        titleBar.showTitle();
        titleBar.setBackButtonListener(this);
        titleBar.showBackButton(R.drawable.icon_back);
        titleBar.setSubHeading(getString(R.string.edit_profile));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnBack) onBackPressed();
    }

    @OnClick(R.id.tvUpdateProfile)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tvUpdateProfile) {
            String name = etName.getText().toString().trim();
            String email = etEmail.getText().toString();
            String phone = etPhone.getText().toString();
            String password = etPassword.getText().toString();
            // A blank password keeps the current one. A typed password must pass the length check
            // of 6, and the return on failure stops the update.
            if (password.isEmpty()) {
                password = customer.getPassword();
            } else if (Helper.isValidLength(this, password,
                    String.format(Locale.US, getString(R.string._s_should_be__d_digits_long),
                            getString(R.string.password), 6), false, 6)) {
            } else return;
            String address = etAddress.getText().toString().trim();
            // The name is trimmed, must be non-empty, and must pass a length check of 3.
            if (!Helper.isValidField(this, name, getString(R.string.name_not_provided))) return;
            if (!Helper.isValidLength(this, name,
                    String.format(Locale.US, getString(R.string._s_should_be__d_digits_long),
                            getString(R.string.name), 3), true, 3))
                return;
            // The email field stays disabled unless checkEmail unlocked it. A blank value resends
            // the stored email, while typed text must pass Validation.emailValidation.
            if (email.isEmpty()) {
                email = customer.getEmail();
            } else if (!Validation.emailValidation(email)) {
                UIHelper.showShortToastInCenter(this, getString(R.string.invalid_email_address));
                return;
            }
            // The anonymous callback below captures these values, so it needs effectively final
            // copies; email and password are reassigned above.
            String finalEmail = email;
            if (!Helper.isValidField(this, phone, getString(R.string.phone_not_provided))) return;
            String finalPassword = password;

            // The fourth argument is always sent as an empty string.
            new WebServices(this).updateProfile(name, finalEmail, phone, "", finalPassword, address,
                    new WebServices.IRequestJsonDataCallBack() {
                        @Override
                        public void requestDataResponse(ResponseWrapper wrapper) {
                            // Local state changes only after the server responds, so a failed
                            // request leaves the stored Customer unchanged.
                            customer.setFullName(name);
                            customer.setEmail(finalEmail);
                            customer.setPhone(phone);
                            customer.setPassword(finalPassword);
                            customer.setAddress(address);
                            etAddress.setText(address);
                            etAddress.clearFocus();
                            new BasePreferenceHelper(EditProfileActivity.this).setCustomer(customer);
                            UIHelper.showShortToastInCenter(EditProfileActivity.this,
                                    getString(R.string.your_profile_has_been_updated));
                            // Listeners registered with AppController are notified with no payload
                            // object.
                            AppController.broadcastEvent(Events.ON_PROFILE_UPDATED, null);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }
    }

}
