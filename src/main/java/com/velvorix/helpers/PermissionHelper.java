/*
 * Asks for the location permissions, checks the device location settings through the Google Play
 * services SettingsApi, and checks whether a single permission is granted. The two
 * showSettingDialog overloads share one path: the short one passes the GPS-state request code and
 * no callback. The results of the permission request and of the settings prompt do not come back
 * as return values. They reach the activity's own callbacks under the request codes from
 * Constants, so callers must handle them there. The settings check needs a GoogleApiClient the
 * caller has already built, and its result callback chooses between running the caller's action
 * and starting the prompt.
 */
package com.velvorix.helpers;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velvorix.Constants;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

/**
 * Location permission and location-settings prompts. The answers come back to the activity's
 * onRequestPermissionsResult / onActivityResult under the request code given.
 */
public class PermissionHelper {

    public static void requestLocationPermission(Activity activity) {
        // Fine and coarse are asked for in one dialog under the fine-location request code, so
        // onRequestPermissionsResult gets one answer with two grant entries.
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, Constants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION);
    }

    public static void showSettingDialog(Activity activity, GoogleApiClient googleApiClient) {
        // With a null callback, a check that finds location already on does nothing at all.
        showSettingDialog(activity, googleApiClient, Constants.PERMISSIONS_REQUEST_GPS_STATE, null);
    }

    /**
     * Checks the location settings; when they are off, the settings screen is started for a result
     * with requestCode. When they are on, onEnabled (if any) runs on the main thread.
     */
    public static void showSettingDialog(final Activity activity, GoogleApiClient googleApiClient, final int requestCode, final Runnable onEnabled) {
        // The only requirement checked is a LocationRequest with its default settings, so the
        // check passes whenever the device allows that default request.
        LocationSettingsRequest request = new LocationSettingsRequest.Builder().addLocationRequest(LocationRequest.create()).build();
        LocationServices.SettingsApi.checkLocationSettings(googleApiClient, request).setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                Status status = result.getStatus();
                // Status codes other than SUCCESS and RESOLUTION_REQUIRED fall through with no
                // effect, so neither onEnabled nor a prompt happens.
                if (status.getStatusCode() == LocationSettingsStatusCodes.SUCCESS) {
                    if (onEnabled != null)
                        onEnabled.run();
                } else if (status.getStatusCode() == LocationSettingsStatusCodes.RESOLUTION_REQUIRED) {
                    try {
                        // The prompt's outcome arrives in activity.onActivityResult under
                        // requestCode, and onEnabled does not run after the user turns location
                        // on, so the caller must continue from there.
                        status.startResolutionForResult(activity, requestCode);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed launch is only logged, and the caller gets no signal of it.
                        Log.e("PermissionHelper", "settings prompt failed", e);
                    }
                }
            }
        });
    }

    public static boolean getPermissionStatus(Context context, String permission) {
        // Only compares the current grant state and never asks the user.
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
