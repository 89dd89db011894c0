/*
 * Lets a user enter a merchant PIN and a bill amount, then records a discounted transaction.
 * Typing the sixth PIN character calls the merchant-verification service. The first merchant in
 * its result is kept in verifyMerchantModel, which decides which discount fields are shown and how
 * the submit click computes the amounts it sends. The submit view is enabled when a verification
 * response arrives and disabled whenever the PIN length is not six. A successful add-transaction
 * response logs a purchase event and shows a dialog whose dismissal finishes the hosting activity.
 */
package com.velvorix.fragments.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velvorix.Models.VerifyMerchantModel;
import com.velvorix.R;
import com.velvorix.dialogs.DiscountAvailedDialog;
import com.velvorix.enums.DiscountType;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.UIHelper;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscountFragment extends BaseFragment {
    @BindView(R.id.tvPinCode)
    TextView tvPinCode;
    @BindView(R.id.tvTotalBill)
    TextView tvTotalBill;
    @BindView(R.id.give_discount)
    TextView giveDiscount;
    @BindView(R.id.etPin)
    EditText etPin;
    @BindView(R.id.etBranchName)
    EditText etBranchName;
    @BindView(R.id.llBranch)
    LinearLayout llBranch;
    @BindView(R.id.etDiscount)
    EditText etDiscount;
    @BindView(R.id.etBeforeDiscount)
    EditText etBeforeDiscount;
    @BindView(R.id.etAfterDiscount)
    EditText etAfterDiscount;
    @BindView(R.id.llDiscount)
    LinearLayout llDiscount;
    @BindView(R.id.llAfterDiscount)
    LinearLayout llAfterDiscount;
    @BindView(R.id.tvBillAmount)
    TextView tvBillAmount;
    @BindView(R.id.tvBeforeDiscount)
    TextView tvBeforeDiscount;
    /**
     * Returned by ButterKnife.bind in onCreateView and used in onDestroyView to clear the bound
     * views.
     */
    Unbinder unbinder;
    /**
     * Null until the first verification response arrives; each later response replaces it, so the
     * visible fields and the submitted values follow the most recent PIN verified.
     */
    VerifyMerchantModel verifyMerchantModel;
    /**
     * Amount passed to the purchase log. For FLAT and BUY1GET1 it is the bill before discount; for
     * UPTO it is the computed discount.
     */
    double discountAmountFinal;

    public DiscountFragment() {
        // Required empty public constructor
    }

    public static BaseFragment newInstance() {
        return new DiscountFragment();
    }


    @Override
    public void setTitlebar(TitleBar titlebar) {

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_discount, container, false);
        // Fills every @BindView field from v and attaches the @OnClick handler, so no bound field
        // may be read before this line.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The PIN watcher is attached only after the bound views exist.
        setUpPin();
    }

    private void setUpPin() {
        etPin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A complete 6-digit pin triggers merchant verification
                if (s.length() == 6) {
                    // Runs on every change that leaves exactly six characters, so deleting a
                    // character and retyping it sends another request.
                    performMerchantPinVerification();
                } else {
                    // Any other length blocks submission until a new verification response enables
                    // the view again.
                    giveDiscount.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    private void performMerchantPinVerification() {
        // Sends the typed PIN and a fixed "0". The screen changes only in requestDataResponse;
        // onError does nothing, so a failed call leaves the current state as it is.
        new WebServices(getActivity()).getVerifyMerchant(etPin.getText().toString(), "0", new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper webResponse) {
                giveDiscount.setEnabled(true);
                // Casts the result to a list and takes element 0, so the response must hold at
                // least one merchant.
                verifyMerchantModel = ((List<VerifyMerchantModel>) webResponse.getResult()).get(0);
                setViewBasedonDiscount();
                etBeforeDiscount.requestFocus();
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Shows the branch and discount rows, fills in the merchant name and makes both fields
     * read-only, then words the discount text by type. Only UPTO reveals the due-amount row that
     * onViewClicked reads for that type.
     */
    private void setViewBasedonDiscount() {
        llBranch.setVisibility(View.VISIBLE);
        llDiscount.setVisibility(View.VISIBLE);
        etBranchName.setText(verifyMerchantModel.getMerchantName());
        etBranchName.setEnabled(false);
        etDiscount.setEnabled(false);
        switch (verifyMerchantModel.getDiscountTypeEnum()) {
            case FLAT:
                etDiscount.setText(getString(R.string.flat) + " " + verifyMerchantModel.getCustomerDiscount() + "% Off");
                break;

            case UPTO:
                llAfterDiscount.setVisibility(View.VISIBLE);
                etDiscount.setText(getString(R.string.up_to) + " " + verifyMerchantModel.getCustomerDiscount() + "%");
                break;

            case BUY1GET1:
                try {
                    // The config string is parsed as JSON, and its buy and get values fill the
                    // format string; optString gives an empty string for a missing key, and a
                    // parse failure leaves the discount text unchanged.
                    JSONObject json = new JSONObject(verifyMerchantModel.getConfig());
                    etDiscount.setText(String.format(getString(R.string.but__s_get__s), json.optString("buy"), json.optString("get")));
                } catch (JSONException e) {

                }
                // Relabels the bill field for this type and runs even when the config could not be
                // parsed.
                tvBeforeDiscount.setText(getString(R.string.discount_desc_3));
                break;

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreateView; unbinding twice would throw.
        unbinder.unbind();
    }

    /**
     * The tvPinCode case does nothing; only the submit view starts validation and the request.
     */
    @OnClick({R.id.give_discount, R.id.tvPinCode})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.give_discount:
                // Checks run in order (empty PIN, short PIN, empty bill, unparsable bill), and
                // each shows a toast and returns at the first failure.
                if (chectEmptyEditText(etPin, R.string.provide_merchant_pin_code))
                    return;

                if (etPin.getText().toString().length() < 6) {
                    UIHelper.showShortToastInCenter(getActivity(), getString(R.string.provide_correct_pin_code));
                    return;
                }

                if (chectEmptyEditText(etBeforeDiscount, R.string.provide_total_sales_amount))
                    return;

                // For FLAT and BUY1GET1, discountAmount and afterDiscountAmount stay 0 and are
                // sent as 0.
                long customerDiscount = 0;
                double beforeDiscount = 0;
                double discountAmount = 0;
                double afterDiscountAmount = 0;
                DiscountType discountType = DiscountType.FLAT;

                // An entry that is not a number, such as a lone ".", is asked for again like an
                // empty one.
                try {
                    beforeDiscount = Double.parseDouble(etBeforeDiscount.getText().toString());
                } catch (NumberFormatException e) {
                    UIHelper.showShortToastInCenter(getActivity(), getString(R.string.provide_total_sales_amount));
                    return;
                }

                switch (verifyMerchantModel.getDiscountTypeEnum()) {
                    case FLAT:
                        customerDiscount = verifyMerchantModel.getCustomerDiscount();
                        discountType = DiscountType.FLAT;
                        discountAmountFinal = beforeDiscount;
                        break;

                    case UPTO:
                        customerDiscount = verifyMerchantModel.getCustomerDiscount();
                        discountType = DiscountType.UPTO;
                        if (chectEmptyEditText(etAfterDiscount, R.string.provide_total_due_amount))
                            return;

                        try {
                            afterDiscountAmount = Double.parseDouble(etAfterDiscount.getText().toString());
                        } catch (NumberFormatException e) {
                            UIHelper.showShortToastInCenter(getActivity(), getString(R.string.provide_total_due_amount));
                            return;
                        }
                        // For UPTO the discount is the difference of the two entered amounts, e.g.
                        // 1000 before and 850 after gives 150; a due amount above the bill is asked
                        // for again.
                        if (afterDiscountAmount > beforeDiscount) {
                            UIHelper.showShortToastInCenter(getActivity(), getString(R.string.provide_total_due_amount));
                            return;
                        }
                        discountAmount = beforeDiscount - afterDiscountAmount;
                        discountAmountFinal = discountAmount;
                        break;

                    case BUY1GET1:
                        customerDiscount = verifyMerchantModel.getCustomerDiscount();
                        discountType = DiscountType.BUY1GET1;
                        discountAmountFinal = beforeDiscount;
                        break;
                }


                // Sends the type as discountType.ordinal(), so reordering the DiscountType
                // constants would change the number the server receives.
                new WebServices(getActivity()).getAddTransaction(etPin.getText().toString(), verifyMerchantModel.getId(), beforeDiscount, discountAmount, customerDiscount, afterDiscountAmount, discountType.ordinal(), new WebServices.IRequestJsonDataCallBack() {
                    @Override
                    public void requestDataResponse(ResponseWrapper webResponse) {
                        // The result is read as a boolean primitive; false neither logs nor shows
                        // the dialog.
                        if (((JsonPrimitive) (webResponse.getResult())).getAsBoolean()) {
                            AppEventsLogger logger = AppEventsLogger.newLogger(getBaseActivity());
                            // Records the purchase in US dollars whatever the device locale is.
                            logger.logPurchase(BigDecimal.valueOf(discountAmountFinal), Currency.getInstance(Locale.US));
                            showDiscountDialog();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;
            case R.id.tvPinCode:
                break;
        }
    }


    /**
     * Returns true after showing the toast for resId when the field has no text; text made only of
     * spaces counts as filled. Callers return at once on true.
     */
    private boolean chectEmptyEditText(EditText editText, int resId) {
        if (editText.getText().toString().isEmpty()) {
            UIHelper.showShortToastInCenter(getActivity(), getString(resId));
            return true;
        }
        return false;
    }

    public void showDiscountDialog() {
        DiscountAvailedDialog.showDialog(verifyMerchantModel.getMerchantName(), new DiscountAvailedDialog.DialogClick() {
            @Override
            public void onDismiss(DiscountAvailedDialog dialogFragment) {
                // Ends the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        }, getContext());
    }
}
