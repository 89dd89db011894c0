/*
 * Takes a phone number, asks the server to send a verification code to it, and when the answer
 * arrives moves to the code screen. The country picker is linked to the number field. On the first
 * view it starts from a fixed country, and onCountryFetched later moves it to the country an
 * IP-based lookup reports. The chosen country's name code is kept in a field, so a view rebuilt on
 * the same instance shows it again. Other taps open a country dialog, skip to the map screen or
 * move to sign-in.
 */
package com.velvorix.fragments.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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

import com.velvorix.Models.IPModel;
import com.velvorix.R;
import com.velvorix.activities.MapsActivity;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.IPBasedLocation;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.CountryCodeDataListner;
import com.velvorix.interfaces.IPCallBack;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.MaskedEditText;
import com.velvorix.ui.views.TitleBar;
import com.velvorix.ui.views.Util;
import com.hbb20.CountryCodePicker;
import com.mukesh.countrypicker.Country;

public class PhoneFragment extends BaseFragment  implements IPCallBack {

    @BindView(R.id.tvCountryCode)
    TextView tvCountryCode;
    @BindView(R.id.ivSubmit)
    ImageView ivSubmit;
    @BindView(R.id.tvSkip)
    TextView tvSkip;
    @BindView(R.id.tvHaveCode)
    TextView tvHaveCode;
    @BindView(R.id.ccp_loadFullNumber)
    CountryCodePicker ccpLoadFullNumber;
    @BindView(R.id.tvPhoneNumber)
    EditText tvPhoneNumber;
    Unbinder unbinder;

    /**
     * Becomes true once the first view has set up the country and stays true for this instance, so
     * later views restore nameCode and do not run the lookup again.
     */
    boolean isCountrySetted;
    @BindView(R.id.tvNumber)
    MaskedEditText tvNumber;
    /**
     * Country name code saved when a code is requested and when the view is torn down, so a
     * rebuilt view shows the same country.
     */
    String nameCode;

    public static BaseFragment getInstance( ){
        PhoneFragment phoneFragment = new PhoneFragment();
        phoneFragment.isCountrySetted = false;
        return phoneFragment;
    }
    @SuppressLint("WrongConstant")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone , container , false);
        unbinder = ButterKnife.bind(this , view);
        // The keyboard covers the window instead of resizing or panning it, so the layout stays
        // still. The null checks skip this when there is no activity or window.
        if (getBaseActivity() != null && getBaseActivity().getWindow() != null){
            getBaseActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ccpLoadFullNumber.showNameCode(false);
        ccpLoadFullNumber.showFlag(true);
        ccpLoadFullNumber.showArrow(false);
        // Links the number field to the picker, so the picker reads the typed number together with
        // the selected country.
        ccpLoadFullNumber.registerCarrierNumberEditText(tvPhoneNumber);
        if(!isCountrySetted) {
            isCountrySetted = true;
            Util.getCountry(getBaseActivity());
            // The country from this string resource shows at once; the lookup below may replace it
            // when its answer arrives.
            ccpLoadFullNumber.setCountryForNameCode( getString(R.string.pk));
            new IPBasedLocation().getCountryCode(getBaseActivity(), this);
        }else {
            ccpLoadFullNumber.setCountryForNameCode(nameCode);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Read before unbind, because unbinding sets the picker field to null.
        nameCode = ccpLoadFullNumber.getSelectedCountryNameCode();
        unbinder.unbind();
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {

    }

    @OnClick({R.id.tvCountryCode, R.id.ivSubmit, R.id.tvSkip, R.id.tvHaveCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCountryCode:
                // The dialog's choice only sets the text of tvCountryCode; the number that is sent
                // takes its code from the picker.
                Util.showCountrydialog(getBaseActivity(), new CountryCodeDataListner() {
                    @Override
                    public void onSelectCountry(Country country) {
                        tvCountryCode.setText(country.getCode());
                    }
                });
                break;
            case R.id.ivSubmit:
                if(!validateFields()){
                    return;
                }
                sendVerificationCode();
                break;
            case R.id.tvSkip:
                Intent mapsIntent = new Intent(getBaseActivity(), MapsActivity.class);
                startActivity(mapsIntent);
                // Finishing the hosting activity keeps back from returning to this screen once the
                // map opens.
                getActivity().finish();
                break;
            case R.id.tvHaveCode:
                // true makes the sign-in screen show its bottom views.
                getBaseActivity().replaceFragment(SignInFragment.getInstance(true));
                break;
        }
    }

    boolean validateFields(){
        // The length check counts the default country code's characters too. A two-digit default
        // code plus eight typed digits makes ten and passes; the same eight digits with a
        // one-digit code make nine and fail.
        String phone =   ccpLoadFullNumber.getDefaultCountryCode() +  tvPhoneNumber.getText().toString();
        Helper.hideKeyboard(getActivity());

        if(phone.isEmpty() || phone.length() < 10){
            UIHelper.showError(getActivity(),tvPhoneNumber);
            UIHelper.showShortToastNormal(getActivity(), getString(R.string.please_enter_a_valid_phone_number));
            return false;
        }
        return true;
    }

    private void sendVerificationCode() {
            /*send phone number to server for varification code*/
        nameCode = ccpLoadFullNumber.getSelectedCountryNameCode();
        final String number = getNumber();
            WebServices mWebServices = new WebServices(getActivity());
            mWebServices.sendVerificationCode(number, new WebServices.IRequestJsonDataCallBack() {
                @Override
                public void requestDataResponse(ResponseWrapper wrapper) {
                    // The code screen gets the number that was sent. A screen left (its view gone)
                    // before the answer opens nothing.
                    if (getBaseActivity() != null)
                        getBaseActivity().replaceFragment(CodeFragment.getInstance(number));

                }

                @Override
                public void onError() {

                }
            });
    }


     public String getNumber(){
      // The selected country's code goes in front of the trimmed typed text, then every space is
      // removed. With a reported code of 44 and typed "7700 900 123" the result is "447700900123".
      // Only space characters are removed; other characters stay.
      String number =  ccpLoadFullNumber.getSelectedCountryCode() + tvPhoneNumber.getText().toString().trim();
      return number.replaceAll(" " , "");
     }

    @Override
    public void onCountryFetched(IPModel ipModel) {
        // The picker field is null once the view is unbound, so an answer that arrives after the
        // view is gone is ignored.
        if(ccpLoadFullNumber != null){
            ccpLoadFullNumber.setCountryForNameCode(ipModel.getCountryCode());
        }
    }
}
