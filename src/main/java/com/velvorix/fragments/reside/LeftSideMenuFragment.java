/*
 * Builds the slide-out menu and keeps it matched to the session stored in preferences. Once the
 * view exists, every id in ITEMS gets this fragment as its click listener. setProfile then fills
 * the header and hides the account entries unless a customer is logged in. The fragment also
 * subscribes to updates so that certain update types redraw the header. Each click first closes
 * the reside menu on the main activity, then opens an account screen, the recharge dialog or a
 * tel, mailto or web link, or goes to LoginActivity. When a user is logged in, stored session data
 * is cleared before going to LoginActivity.
 */
package com.velvorix.fragments.reside;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvorix.Constants;
import com.velvorix.Models.loginModels.Customer;
import com.velvorix.R;
import com.velvorix.SingletonClass;
import com.velvorix.activities.AvailedDiscountsActivity;
import com.velvorix.activities.EditProfileActivity;
import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.dialogs.RechargeCardDialog;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.DateFormatter;
import com.velvorix.helpers.Helper;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.ui.views.TitleBar;

/**
 * Left-hand menu: the customer's name, email and card expiry, the account screens and card
 * recharge (logged-in users only), contact links, and log in or log out.
 */
public class LeftSideMenuFragment extends BaseFragment implements View.OnClickListener, OnUpdateReceivedListener {

    /**
     * Each id here must exist in fragment_left_menu, because onViewCreated calls
     * setOnClickListener on every lookup directly.
     */
    private static final int[] ITEMS = {R.id.tvEditProfile, R.id.tvAvailedDiscounts, R.id.tvRechargeCard,
            R.id.tvContactUs, R.id.tvEmailUs, R.id.tvFacebook, R.id.tvTwitter, R.id.tvLogin};

    public static LeftSideMenuFragment newInstance(Context context, MainActivity mainActivity) {
        return new LeftSideMenuFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_left_menu, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        for (int id : ITEMS)
            view.findViewById(id).setOnClickListener(this);
        // setProfile reads getView, so it can run only from onViewCreated onward, when the view is
        // already attached to the fragment.
        setProfile();
        // Registers onNewUpdate so that later profile or expiry changes redraw the header without
        // rebuilding the menu.
        subscribeToUpdates(this);
    }

    private void setProfile() {
        View view = getView();
        // A login flag with no stored customer is treated like being logged out: the account
        // entries hide and the button reads login.
        Customer customer = prefHelper.isLogin() ? prefHelper.getCustomer() : null;
        // The header and the three account-only entries share one visibility, so when logged out
        // all four are GONE.
        for (int id : new int[]{R.id.lytProfile, R.id.tvEditProfile, R.id.tvAvailedDiscounts, R.id.tvRechargeCard})
            view.findViewById(id).setVisibility(customer != null ? View.VISIBLE : View.GONE);
        ((TextView) view.findViewById(R.id.tvLogin)).setText(customer != null ? R.string.home_logout : R.string.login);
        // When logged out the method stops here, leaving the name, email and expiry texts
        // untouched, since their container lytProfile is hidden anyway.
        if (customer == null)
            return;
        ((TextView) view.findViewById(R.id.tvName)).setText(customer.getFullName());
        ((TextView) view.findViewById(R.id.tvEmail)).setText(customer.getEmail());
        TextView tvExpiry = view.findViewById(R.id.tvExpiry);
        // The expiry line shows only when the customer has an expiry date. The text is set only in
        // that case, using DateFormatter's "dd MMM yyyy" form.
        tvExpiry.setVisibility(customer.getExpiryDate() != null ? View.VISIBLE : View.GONE);
        if (customer.getExpiryDate() != null)
            tvExpiry.setText(getString(R.string.home_card_expiry__s, DateFormatter.getDateOnly(customer.getExpiryDate())));
    }

    @Override
    public void onNewUpdate(int type, Object data) {
        // 5: profile saved, 12: card expiry refreshed
        if (type == 5 || type == 12)
            setProfile();
    }

    @Override
    public void onClick(View v) {
        // Runs before the switch, so the menu closes whichever entry is tapped, including entries
        // that leave the app.
        getMainActivity().closeResideMenu();
        switch (v.getId()) {
            case R.id.tvEditProfile:
                startActivity(new Intent(getActivity(), EditProfileActivity.class));
                break;
            case R.id.tvAvailedDiscounts:
                startActivity(new Intent(getActivity(), AvailedDiscountsActivity.class));
                break;
            case R.id.tvRechargeCard:
                new RechargeCardDialog(getActivity()).showDialog(getActivity());
                break;
            case R.id.tvContactUs:
                Helper.openURL(getActivity(), "tel:" + Constants.CONTACT_NUMBER);
                break;
            case R.id.tvEmailUs:
                // The subject is URI-encoded so that spaces and symbols survive in the mailto
                // query. The address is inserted as it is.
                Helper.openURL(getActivity(), "mailto:" + Constants.EMAIL_ADDRESS + "?subject=" + Uri.encode(Constants.EMAIL_SUBJECT));
                break;
            case R.id.tvFacebook:
                Helper.openURL(getActivity(), Constants.FACEBOOK_PAGE);
                break;
            case R.id.tvTwitter:
                Helper.openURL(getActivity(), Constants.TWITTER_PAGE);
                break;
            case R.id.tvLogin:
                // Logout clears the login flag, the stored user, customer and token keys, the
                // access token and the card-expired flag, then the in-memory data held by
                // SingletonClass. A user who is not logged in skips this and goes straight to
                // login.
                if (prefHelper.isLogin()) {
                    prefHelper.setLoginStatus(false);
                    prefHelper.removePreference(Constants.user);
                    prefHelper.removePreference(Constants.customer);
                    prefHelper.removePreference(Constants.userToken);
                    prefHelper.setAccessToken(null);
                    prefHelper.setCardExpired(false);
                    // the push subscription belongs to the customer: the next one sends it again
                    prefHelper.didSendToken(false);
                    SingletonClass.getInstance().clearData();
                }
                startActivity(new Intent(getActivity(), LoginActivity.class).putExtra("showLogin", true));
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, so back from LoginActivity does not return to the menu.
                getActivity().finishAffinity();
                break;
        }
    }

    @Override
    public void setTitlebar(TitleBar titleBar) {
    }
}
