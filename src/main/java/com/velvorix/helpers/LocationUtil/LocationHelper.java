/*
 * Handles fine-location permission, the Play services check and a one-shot location fix for a
 * single activity. getInstance keeps one helper and replaces it whenever a different activity
 * asks, so all instance state belongs to that activity. Permission checks and request results
 * become GRANTED, DENIED or NEVER_ASK broadcasts. buildGoogleApiClient connects a client, and
 * onConnected then hands PermissionHelper a task that takes the last known fix or requests
 * updates. onLocationChanged stops updates after the first fix, stores it and broadcasts it. The
 * geocoding helpers are static and need no instance.
 */
package com.velvorix.helpers.LocationUtil;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.velvorix.AppController;
import com.velvorix.Constants;
import com.velvorix.Models.LocationStates;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.enums.Events;
import com.velvorix.helpers.PermissionHelper;
import com.velvorix.interfaces.LocationInterfaces;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Device location for the activity that asked last: permission state is broadcast as
 * Events.ON_LOCATION_PERMISSION_CHANGE, and the fix obtained after buildGoogleApiClient as
 * Events.ON_LOCATION_RECEIVE. Settings prompts come back to the
 * activity's onActivityResult with REQUEST_CHECK_SETTINGS.
 */
public class LocationHelper implements GoogleApiClient.ConnectionCallbacks, LocationListener {
    public static final int REQUEST_CHECK_SETTINGS = 2000;
    /**
     * Process-wide reference to the helper of the activity that asked last, kept until clearData
     * runs or another activity replaces it.
     */
    private static LocationHelper instance;
    private final Activity activity;
    private GoogleApiClient googleApiClient;
    private LocationModel currentLocationModel;

    private LocationHelper(Activity activity) {
        this.activity = activity;
    }

    public static LocationHelper getInstance(Activity activity) {
        // Activities are compared by identity. The same activity gets the existing helper with its
        // client and current location, while any other activity gets a fresh helper with neither.
        if (instance == null || instance.activity != activity)
            instance = new LocationHelper(activity);
        return instance;
    }

    /**
     * Newest last-known fix of the enabled providers; null without the permission or a fix.
     */
    @SuppressLint("MissingPermission")
    public Location getLocation() {
        if (!isPermissionGranted())
            return null;
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // getProviders(true) lists only the providers that are currently enabled.
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            // Picks the newest fix by timestamp, whatever its accuracy: a network fix 10 s old
            // beats a GPS fix 5 min old.
            if (location != null && (best == null || location.getTime() > best.getTime()))
                best = location;
        }
        return best;
    }

    /**
     * Reverse-geocodes off the main thread; the callback runs on the main thread with the first
     * address found, or an empty Address at the point when there is none.
     */
    public static void getAddressFromGeoCoordinates(final Context context, final double latitude, final double longitude, final LocationInterfaces callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Starts as a bare Address holding only the coordinates. The callback gets this
                // when the geocoder finds nothing or fails.
                Address address = new Address(Locale.getDefault());
                address.setLatitude(latitude);
                address.setLongitude(longitude);
                try {
                    // A blocking lookup, which is why it runs on a worker thread; at most one
                    // result is asked for.
                    List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1);
                    if (addresses != null && !addresses.isEmpty())
                        address = addresses.get(0);
                } catch (IOException e) {
                    // The error is only logged, and the fallback Address is still delivered below.
                    Log.e("LocationHelper", "reverse geocoding failed", e);
                }
                final Address result = address;
                // Posted through a main-looper Handler so the callback can touch views.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onAddressFetched(result);
                    }
                });
            }
        }).start();
    }

    /**
     * The city is the address's locality, or "" when it has none (the model's city goes into
     * request query maps, which take no nulls).
     */
    public static LocationModel getLocationModel(Address address, double latitude, double longitude) {
        LocationModel locationModel = new LocationModel();
        // On the bare fallback Address, getAddressLine(0) returns null, so the model's address can
        // be null while its city never is.
        locationModel.setAddress(address.getAddressLine(0));
        locationModel.setCity(address.getLocality() == null ? "" : address.getLocality());
        locationModel.setLatitude(latitude);
        locationModel.setLongitutude(longitude);
        return locationModel;
    }

    public void checkpermission() {
        // If permission is already granted, GRANTED is broadcast at once, just as after a dialog.
        // Otherwise the answer arrives through onRequestPermissionsResult, which the activity has
        // to forward here.
        if (isPermissionGranted())
            AppController.broadcastEvent(Events.ON_LOCATION_PERMISSION_CHANGE, LocationStates.GRANTED);
        else
            PermissionHelper.requestLocationPermission(activity);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes are ignored, so the activity can forward every result
        // without filtering.
        if (requestCode != Constants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION)
            return;
        // An empty grantResults counts as not granted. After a denial, a rationale still being
        // allowed gives DENIED; no rationale means the user chose not to be asked again, which
        // gives NEVER_ASK.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            AppController.broadcastEvent(Events.ON_LOCATION_PERMISSION_CHANGE, LocationStates.GRANTED);
        else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_FINE_LOCATION))
            AppController.broadcastEvent(Events.ON_LOCATION_PERMISSION_CHANGE, LocationStates.DENIED);
        else
            AppController.broadcastEvent(Events.ON_LOCATION_PERMISSION_CHANGE, LocationStates.NEVER_ASK);
    }

    public boolean isPermissionGranted() {
        return PermissionHelper.getPermissionStatus(activity, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public boolean checkPlayServices() {
        // Any result other than SUCCESS, including one that asks for a Play services update,
        // counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity) == ConnectionResult.SUCCESS;
    }

    public void buildGoogleApiClient() {
        // Registers only the location services API and this object's connection callbacks, then
        // connects right away.
        googleApiClient = new GoogleApiClient.Builder(activity).addApi(LocationServices.API).addConnectionCallbacks(this).build();
        connectApiClient();
    }

    public void connectApiClient() {
        if (googleApiClient != null)
            googleApiClient.connect();
    }

    /**
     * Settings on: the last fix, or else the next one, becomes the current location.
     */
    @Override
    public void onConnected(Bundle bundle) {
        // The runnable is what fetches the fix; PermissionHelper decides when to run it, after the
        // settings check on this client.
        PermissionHelper.showSettingDialog(activity, googleApiClient, REQUEST_CHECK_SETTINGS, new Runnable() {
            @Override
            public void run() {
                Location location = getLocation();
                // A stored fix goes straight through onLocationChanged. Live updates, with
                // LocationRequest.create()'s defaults, are requested only when there is no stored
                // fix.
                if (location != null)
                    onLocationChanged(location);
                else
                    LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, LocationRequest.create(), LocationHelper.this);
            }
        });
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // After a suspension the same client connects again, and onConnected repeats the settings
        // check.
        connectApiClient();
    }

    @Override
    public void onLocationChanged(Location location) {
        // Updates are removed on the first fix, which makes the request one-shot.
        LocationServices.FusedLocationApi.removeLocationUpdates(googleApiClient, this);
        // A fresh model is built each time, with only latitude and longitude set and no address or
        // city.
        currentLocationModel = new LocationModel();
        currentLocationModel.setLatitude(location.getLatitude());
        currentLocationModel.setLongitutude(location.getLongitude());
        AppController.broadcastEvent(Events.ON_LOCATION_RECEIVE, currentLocationModel);
    }

    public LocationModel getCurrentLocationModel() {
        return currentLocationModel;
    }

    /**
     * Drops this activity's helper, so the next activity gets a fresh one.
     */
    public void clearData() {
        // Clears only the static reference; this object's activity, client and location are left
        // as they are.
        instance = null;
    }
}
