/*
 * Creates a preference helper on attach. On resume, it hands the host's title bar to the fragment
 * only when that fragment sits directly in the host's main container. The location is an in-memory
 * override that falls back to the saved location. Event subscriptions go through
 * BaseActivity.relayUpdates and end in onDestroy. performRequest loads a merchant and opens either
 * its detail activity or the expired-card dialog.
 */
package com.velvorix.fragments.abstracts;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.activities.LoginActivity;
import com.velvorix.activities.MainActivity;
import com.velvorix.activities.ProductDetailActivity;
import com.velvorix.activities.abstracts.BaseActivity;
import com.velvorix.dialogs.CardExpiredDialog;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;

import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: hands the host's title bar to the fragment shown in the host's
 * container, relays AppController's events and opens merchants.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Set in onAttach, so it is null before the fragment is attached.
     */
    protected BasePreferenceHelper prefHelper;
    /**
     * A per-fragment override; null means the saved location is used.
     */
    private LocationModel locationModel;
    /**
     * Holds at most one live subscription, which subscribeToUpdates replaces and onDestroy ends.
     */
    private Disposable updates;

    public abstract void setTitlebar(TitleBar titleBar);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prefHelper = new BasePreferenceHelper(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pager tabs and menu fragments live elsewhere; only the screen's own fragment sets the bar.
        TitleBar titleBar = getBaseActivity() == null ? null : getBaseActivity().getTitleBar();
        // getId() is the id of the container the fragment was added to, so a fragment in any other
        // container leaves the bar alone.
        if (titleBar != null && getParentFragment() == null && getId() == getBaseActivity().getFrameLayoutId())
            setTitlebar(titleBar);
    }

    @Override
    public void onDestroy() {
        if (updates != null)
            updates.dispose();
        super.onDestroy();
    }

    public BaseActivity getBaseActivity() {
        // Returns null when the fragment is detached or hosted by another kind of activity, so
        // callers must check.
        return getActivity() instanceof BaseActivity ? (BaseActivity) getActivity() : null;
    }

    public MainActivity getMainActivity() {
        return getActivity() instanceof MainActivity ? (MainActivity) getActivity() : null;
    }

    public ProductDetailActivity getProductActivity() {
        return getActivity() instanceof ProductDetailActivity ? (ProductDetailActivity) getActivity() : null;
    }

    public LocationModel getLocationModel() {
        // The override wins when set; otherwise the location stored in preferences is returned,
        // and that may itself be null.
        return locationModel != null ? locationModel : prefHelper.getLocation();
    }

    public void setLocationModel(LocationModel locationModel) {
        this.locationModel = locationModel;
    }

    public void subscribeToUpdates(OnUpdateReceivedListener listener) {
        // Disposing the old subscription first keeps a listener from receiving each event twice.
        if (updates != null)
            updates.dispose();
        updates = BaseActivity.relayUpdates(listener);
    }

    /** Opens the merchant's detail, or the expired-card notice when the card no longer holds. */
    public void performRequest(long merchantId, String tag) {
        new WebServices(getActivity()).getRestaurantDetail(merchantId, new WebServices.IRequestJsonDataCallBack() {
            @Override
            public void requestDataResponse(ResponseWrapper response) {
                // The reply can arrive after the fragment has left its activity; returning here
                // keeps a detached fragment from starting activities or dialogs.
                if (getActivity() == null)
                    return;
                ProductModel productModel = (ProductModel) response.getResult();
                // The ProductModel goes into the Intent as an extra, which requires it to be
                // Serializable or Parcelable.
                if (productModel.isBolwalaValid())
                    startActivity(new Intent(getActivity(), ProductDetailActivity.class).putExtra("productModel", productModel));
                else
                    CardExpiredDialog.showDialog(getActivity());
            }

            @Override
            public void onError() {
            }
        });
    }

    protected void showLogintDialog() {
        UIHelper.createLoginFirst(getActivity(), (dialog, which) -> {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            // finishAffinity closes this activity and the ones below it in the task, so Back from
            // the login screen does not return into the app.
            getActivity().finishAffinity();
        }).show();
    }

    protected void moveToMainActivity() {
        startActivity(new Intent(getActivity(), MainActivity.class));
        // Finishes the current activity so it does not stay beneath MainActivity.
        getActivity().finish();
    }
}
