/*
 * Runs the main screen: it places HomeFragment, builds the left and right side menus, and routes
 * every touch through the side menu. Location work goes through LocationHelper, which is created
 * before state is restored and also receives permission results. Results from the location
 * settings dialog are rebroadcast as allow or deny events. The activity subscribes itself to app
 * updates, refreshing the title bar's location text when a location is selected. It also offers an
 * app version check that may show a dialog.
 */
package com.velvorix.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.AppController;
import com.velvorix.R;
import com.velvorix.activities.abstracts.BaseActivity;
import com.velvorix.dialogs.CardChargedDialog;
import com.velvorix.enums.Events;
import com.velvorix.fragments.home.HomeFragment;
import com.velvorix.fragments.reside.LeftSideMenuFragment;
import com.velvorix.fragments.reside.RightSideMenuFragment;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.LocationUtil.LocationHelper;
import com.velvorix.helpers.UIHelper;
import com.velvorix.interfaces.FragmentInterfaces;
import com.velvorix.interfaces.OnUpdateReceivedListener;
import com.velvorix.residemenu.ResideMenu;
import com.velvorix.retrofit.RetrofitManager;
import com.velvorix.retrofit.WebServices;
import com.velvorix.ui.views.TitleBar;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, OnUpdateReceivedListener {

    private ResideMenu resideMenu;
    private LeftSideMenuFragment leftSideMenuFragment;
    private RightSideMenuFragment rightSideMenuFragment;
    LocationHelper locationHelper;
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    public FragmentInterfaces fragmentInterfaces;
    @BindView(R.id.imageBlur)
    ImageView imageBlur;
    HomeFragment mainFragment;

    public TitleBar getTitleBar() {
        return titleBar;
    }

    public LocationHelper getLocationHelper() {
        return locationHelper;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments that the system restores in super.onCreate (NearBy) ask for the helper at once.
        locationHelper = LocationHelper.getInstance(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(this);
        // These are fields inherited from BaseActivity, loaded from preferences before any
        // fragment is placed.
        user = preferenceHelper.getCurrentUser();
        userToken = preferenceHelper.getUserToken();

        mainFragment = new HomeFragment();
        // When the activity is recreated, the restored fragment stays, so HomeFragment is placed
        // only on a fresh start. In that case mainFragment is a new instance that is never placed.
        if (savedInstanceState == null)
            replaceFragment(mainFragment);
        // 0 = left menu, 1 = right menu
        setSideMenu(0);
        // Each call builds and attaches its own ResideMenu and overwrites the field. After both
        // calls, resideMenu refers to the menu that holds the right-side fragment.
        setSideMenu(1);

        // Registers this activity for the updates handled in onNewUpdate.
        subscribeToUpdates(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only landscape and portrait are forwarded. Other orientation values, and calls made
        // before a fragment sets fragmentInterfaces, are ignored.
        if (fragmentInterfaces != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                fragmentInterfaces.onScreenOrientationChange(newConfig.orientation);
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                fragmentInterfaces.onScreenOrientationChange(newConfig.orientation);
            }
        }
    }

    public void CheckAppVersion(final Context context, String appVersion, final  WebServices.IRequestVersionCallBack callBack) {

        // When the network check fails, nothing is sent and neither callback method runs.
        if (Helper.isNetworkConnected(context, true)) {
            Call<JsonObject> call = RetrofitManager.getInstance(context)
                    .checkVersionUpdate(appVersion);
            call.enqueue(new retrofit2.Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    // An error status has no body, and a body may lack the status: neither is an update notice.
                    JsonElement status = response.body() == null ? null : response.body().getAsJsonObject().get("status");
                    // Example: a body whose status is the string false shows the dialog with the
                    // data string. A status of true, or any other value, shows nothing.
                    // requestDataResponse runs in every case.
                    if (status != null && status.isJsonPrimitive() && status.getAsString().equals("false")) {
                        CardChargedDialog appVersionDialog = new CardChargedDialog(context);
                        appVersionDialog.showDialog(response.body().getAsJsonObject().get("data").getAsString(), context);
                    }
                    callBack.requestDataResponse();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure shows a toast and reports onError instead of
                    // requestDataResponse.
                    UIHelper.showShortToastInCenter(context, "Unable to connect, Please check your internet connection.");
                    callBack.onError();
                }
            });
        }
    }

    public void setSideMenu(int resideMenuDirection) {
        resideMenu = new ResideMenu(this);
        resideMenu.attachToActivity(this);
        resideMenu.setScaleValue(0.52f);
        resideMenu.setShadowVisible(false);
        setMenuItemDirection(resideMenuDirection);
    }

    /**
     * Direction 0 adds a LeftSideMenuFragment, which receives this activity twice, and direction 1
     * adds a RightSideMenuFragment. Any other value adds nothing.
     */
    public void setMenuItemDirection(int resideMenuDirection) {
        if (resideMenuDirection == 0) {
            leftSideMenuFragment = LeftSideMenuFragment.newInstance(this, this);
            resideMenu.addMenuItem(leftSideMenuFragment, "LeftSideMenuFragment", resideMenuDirection);
        } else if (resideMenuDirection == 1) {
            rightSideMenuFragment = RightSideMenuFragment.newInstance();
            resideMenu.addMenuItem(rightSideMenuFragment, "RightSideMenuFragment", resideMenuDirection);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch is handed to resideMenu instead of the activity's own dispatch, so the field
        // must be set before the first touch; onCreate sets it.
        return resideMenu.dispatchTouchEvent(ev);
    }

    public ImageView getBlurImage() {
        return imageBlur;
    }

    /**
     * This hides the blur image rather than clearing it, so getBlurImage still returns the same
     * view.
     */
    public void removeBlurImage() {
        imageBlur.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void openRightMenu() {
        Helper.hideKeyboard(this);
        // 1 opens the right side, matching the direction values used in setSideMenu.
        resideMenu.openMenu(1);
    }

    public void openLeftMenu() {
        Helper.hideKeyboard(this);
        resideMenu.openMenu(0);
    }

    public void closeResideMenu() {
        resideMenu.closeMenu();
    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // A suspended connection triggers an immediate reconnect through the helper.
        locationHelper.connectApiClient();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    @Override
    public void onNewUpdate(int type, Object object) {
        // Only ON_LOCATION_SELECTED is acted on; other event types are ignored.
        if (type == Events.ON_LOCATION_SELECTED) {
            getTitleBar().setLocationText();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed on to LocationHelper and not to super.
        LocationHelper.getInstance(this).onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getFrameLayoutId() {
        return R.id.layout;
    }

    public void queryLocation() {
        // The API client is built only when the Play services check passes; otherwise nothing
        // happens.
        if (locationHelper.checkPlayServices()) {
            locationHelper.buildGoogleApiClient();
        }
    }

    // Result of the location settings dialog
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the settings request code is handled. OK becomes ON_LOCATION_RESOLUTION_ALLOW,
        // canceled becomes ON_LOCATION_RESOLUTION_DENY, and other result codes are dropped.
        if (requestCode == LocationHelper.REQUEST_CHECK_SETTINGS) {
            switch (resultCode) {
                case RESULT_OK:
                    Log.d("LocationHelper", "RESULT_OK");
                    AppController.broadcastEvent(Events.ON_LOCATION_RESOLUTION_ALLOW, null);
                    break;
                case RESULT_CANCELED:

                    AppController.broadcastEvent(Events.ON_LOCATION_RESOLUTION_DENY, null);
                    Log.d("LocationHelper", "RESULT_CANCELED    ");

                    break;
            }
        }
    }
}
