/*
 * Lets the user pick a location by panning a map. Each time the camera stops, its centre is
 * reverse-geocoded into an Address, which fills the search bar and the autocomplete box; the
 * confirm button is enabled once that address has a locality. The first view is the LocationModel
 * saved in BasePreferenceHelper, if any; otherwise the map opens wide over PAKISTAN_COORDINATES
 * and then moves to the last known device position. Confirming saves the chosen LocationModel and
 * then either returns it as the activity result or opens MainActivity, depending on the
 * isRequireOnActivityResult extra. Location permission, the GPS settings prompt and provider
 * changes are handled alongside, so the map can follow the device.
 */
package com.velvorix.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Address;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velvorix.Constants;
import com.velvorix.Models.place.PlaceResponse;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.R;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.helpers.LocationUtil.LocationHelper;
import com.velvorix.helpers.PermissionHelper;
import com.velvorix.helpers.TextUtilities;
import com.velvorix.interfaces.LocationInterfaces;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;
import com.google.android.gms.location.places.ui.PlaceSelectionListener;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback{

    /**
     * Assigned only in onMapReady. Code that uses it without a null check, such as
     * handleNewLocation(LatLng,int) and the camera-idle listener, assumes the map has already been
     * delivered.
     */
    private GoogleMap mMap;
    @BindView(R.id.edit_address)
    EditText editLocation;
    @BindView(R.id.ivCancel)
    ImageView ivCancel;
    @BindView(R.id.tvSearchLocations)
    TextView tvSearchLocations;
    /**
     * The client built by initGoogleAPIClient, disconnected in onDestroy. It is handed to
     * PermissionHelper.showSettingDialog.
     */
    private GoogleApiClient mGoogleApiClient;


    private LocationManager mLocationManager;

    Address selectedAddress;
    BasePreferenceHelper preferenceHelper;
    /**
     * Default centre when no location is saved. A camera stop that lands here is ignored by the
     * idle listener.
     */
    LatLng PAKISTAN_COORDINATES = new LatLng(30.3753,69.345);

    LocationModel locationModel;
    /**
     * Rounds coordinates to at most five decimals for the comparison with PAKISTAN_COORDINATES.
     * Each '#' drops trailing zeros, so 69.345 formats as "69.345".
     */
    DecimalFormat df = new DecimalFormat("#.#####");
    boolean isComingForFirstTime;
    /**
     * When true, confirming returns the location through setResult instead of opening
     * MainActivity.
     */
    boolean isRequireOnActivityResult;
    private PlaceAutocompleteFragment placeAutocompleteFragment;
    private GoogleMap.OnCameraIdleListener onCameraIdleListener;

    /**
     * Receives the network-provider updates requested in navigateMapToCurrentLocation. Each fix
     * animates the camera to zoom 15 on the device, and that camera stop then triggers the reverse
     * geocoding.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(final Location location) {
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 15);
            mMap.animateCamera(camera);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onProviderDisabled(String provider) {

        }
    };

    /**
     * Registered in onResume for provider changes. When GPS is off, it posts the settings dialog
     * 10 ms later on a new Handler rather than showing it inside onReceive.
     */
    private BroadcastReceiver gpsLocationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().matches(LocationManager.PROVIDERS_CHANGED_ACTION)){
                LocationManager manager = (LocationManager) context.getSystemService( Context.LOCATION_SERVICE );
                if ( manager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
                    Log.e("About GPS","GPS is Enabled in your device");

                }else{
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            PermissionHelper.showSettingDialog(MapsActivity.this,mGoogleApiClient);
                        }
                    },10);
                    Log.e("About GPS","GPS is Disabled in your device");
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        ButterKnife.bind(this);
        preferenceHelper = new BasePreferenceHelper(this);
        locationModel = preferenceHelper.getLocation();
        isComingForFirstTime = locationModel == null;
        isRequireOnActivityResult = getIntent().getBooleanExtra("isRequireOnActivityResult",false);
        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // The map arrives later, in onMapReady, so all the setup below runs while mMap is still
        // null. The idle listener built by configureCameraIdle is attached only there.
        mapFragment.getMapAsync(this);
        initGoogleAPIClient();
        checkPermissions();
        configureCameraIdle();
        setSearchBarAction();
        setUpPlaceAutoComplete();
        // The button stays disabled until a geocoded address with a locality arrives.
        disableSearchButton();

    }

    /**
     * A place chosen in the autocomplete box is wrapped in a Location and centred via
     * handleNewLocation. The camera stop that follows drives the usual reverse geocoding.
     */
    private void setUpPlaceAutoComplete() {
        placeAutocompleteFragment = (PlaceAutocompleteFragment) getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment);
        placeAutocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
            @Override
            public void onPlaceSelected(Place place) {
                LatLng latLng = place.getLatLng();
                Location location = new Location("New");
                location.setLatitude(latLng.latitude);
                location.setLongitude(latLng.longitude);
                handleNewLocation(location);
            }

            @Override
            public void onError(Status status) {

            }
        });
    }

    /**
     * Moves the camera without animation, then animates the zoom to 15. Does nothing while the map
     * is not ready.
     */
    private void handleNewLocation(Location location) {

        double currentLatitude = location.getLatitude();
        double currentLongitude = location.getLongitude();
        LatLng latLng = new LatLng(currentLatitude, currentLongitude);
        if (mMap != null) {
            mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
            mMap.animateCamera(CameraUpdateFactory.zoomTo(15));
        }
    }

    /**
     * Unlike the Location overload, this has no null check, so it must run only after onMapReady.
     */
    private void handleNewLocation(LatLng latLng,int zoomLevel) {
        mMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        mMap.animateCamera(CameraUpdateFactory.zoomTo(zoomLevel));
    }


    private void setSearchBarAction() {
        editLocation.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning true consumes IME_ACTION_DONE, so its default handling is skipped. Any
                // other action returns false and proceeds normally.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return true;
                }
                return false;
            }
        });

    }

    private void setPreviousLocation() {
        if(locationModel!=null){
            editLocation.setText(String.format(getString(R.string.your_location__s),locationModel.getCity()));
        }
        TextUtilities.getInstance().setTextWithWordSpan(editLocation,editLocation.getText().toString(),getString(R.string.your_location__s).split(":")[0],new ForegroundColorSpan(Color.parseColor("#2D3E55")));
    }

    /**
     * Builds a client for LocationServices and starts connecting. connect() returns at once and
     * the connection completes in the background.
     */
    private void initGoogleAPIClient() {
        mGoogleApiClient = new GoogleApiClient.Builder(this).addApi(LocationServices.API).build();
        mGoogleApiClient.connect();
    }

    /**
     * Below Android M, permissions are granted at install, so only the GPS settings dialog is
     * shown. From M on, a missing fine-location permission is requested first, and the dialog
     * follows from onRequestPermissionsResult.
     */
    private void checkPermissions() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request location permission
                PermissionHelper.requestLocationPermission(this);
            }
            else {
                PermissionHelper.showSettingDialog(this,mGoogleApiClient);
            }
        }
        else {
            PermissionHelper.showSettingDialog(this,mGoogleApiClient);

        }

    }

    /**
     * Only builds the listener; onMapReady attaches it to the map.
     */
    private void configureCameraIdle() {
        onCameraIdleListener = new GoogleMap.OnCameraIdleListener() {

            @Override
            public void onCameraIdle() {

                LatLng latLng = mMap.getCameraPosition().target;

                // Skips geocoding when the rounded centre equals PAKISTAN_COORDINATES. For
                // example, a target of (30.375301, 69.345002) formats to "30.3753" and "69.345",
                // both match, so the default view produces no address.
                if(!(df.format(latLng.latitude).equals(df.format(PAKISTAN_COORDINATES.latitude )) &&
                        df.format(latLng.longitude).equals(df.format(PAKISTAN_COORDINATES.longitude)))) {
                    // Disabled before each lookup, so the button cannot confirm the previous
                    // address while a new one is pending.
                    disableSearchButton();
                    LocationHelper.getAddressFromGeoCoordinates(MapsActivity.this, latLng.latitude, latLng.longitude,
                            new LocationInterfaces() {
                                @Override
                                public void onAddressFetched(Address address) {
                                    // Only an address with a locality enables confirmation.
                                    // selectedAddress is still replaced without one, and the
                                    // autocomplete text then has an empty middle part, e.g.
                                    // "Feature, , Country".
                                    if(address.getLocality()!=null){
                                        tvSearchLocations.setBackgroundResource(R.color.colorPrimaryRed);
                                        tvSearchLocations.setEnabled(true);
                                    }
                                    selectedAddress = address;
                                    if (placeAutocompleteFragment != null) {
                                        placeAutocompleteFragment.setText(address.getFeatureName() + ", " + (address.getLocality() == null ? "" : address.getLocality()) + ", "
                                                + address.getCountryName());
                                    }
                                    String activeLocation = address.getLocality();
                                    if (activeLocation != null && !activeLocation.isEmpty()) {
                                        // The part of your_location__s before ':' is coloured
                                        // #2D3E55 so the label stands apart from the city name.
                                        editLocation.setText(String.format(getString(R.string.your_location__s), activeLocation));
                                        TextUtilities.getInstance().setTextWithWordSpan(editLocation, editLocation.getText().toString(), getString(R.string.your_location__s).split(":")[0], new ForegroundColorSpan(Color.parseColor("#2D3E55")));

                                    }
                                }

                                @Override
                                public void onAddressFetched(PlaceResponse placeResponses) {

                                }
                            });
                }
            }
        };
    }

    private void disableSearchButton() {
        tvSearchLocations.setEnabled(false);
        tvSearchLocations.setBackgroundResource(R.color.disable_button);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnCameraIdleListener(onCameraIdleListener);
        // With a saved location, the camera animates there after 1500 ms. Otherwise the map starts
        // at zoom 3 over PAKISTAN_COORDINATES and, if LocationHelper has a last fix, animates to
        // it at zoom 15 after the same delay.
        if(locationModel!=null){
            moveCamera(1500);
        }
        else {

            handleNewLocation(PAKISTAN_COORDINATES,3);
            final Location mLastLocation = LocationHelper.getInstance(this).getLocation();
            if(mLastLocation !=null){
                new Handler().postDelayed(new Runnable() {
                    @SuppressLint("CheckResult")

                    @Override
                    public void run() {

                        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(mLastLocation.getLatitude(),mLastLocation.getLongitude()),15);
                        mMap.animateCamera(camera);

                    }
                }, 1500);
            }
        }
        // Tracking and the my-location layer start here only if fine location is already granted.
        // Otherwise onRequestPermissionsResult turns them on after a grant.
        if(PermissionHelper.getPermissionStatus(this,android.Manifest.permission.ACCESS_FINE_LOCATION))
        {
            mMap.setMyLocationEnabled(true);
            navigateMapToCurrentLocation();
        }

    }


    @SuppressLint("MissingPermission")
    private void navigateMapToCurrentLocation() {
        mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // Returns without requesting updates when neither fine nor coarse permission is held.
        if (checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks for updates every 1000 ms with no minimum distance, reusing the same listener each
        // time this runs.
        mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000, 0, mLocationListener);
    }


    /**
     * locationModel is read when the delayed task runs, not when it is posted, so it must still be
     * non-null then.
     */
    private void moveCamera(long delay) {
        new Handler().postDelayed(new Runnable() {
                    @SuppressLint("CheckResult")

                    @Override
                    public void run() {

                        CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(new LatLng(locationModel.getLatitude(),locationModel.getLongitutude()),15);
                        mMap.animateCamera(camera);
                    }
                }, delay);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only PERMISSIONS_REQUEST_GPS_STATE is handled, and only to log the settings result. No state
        // changes.
        switch (requestCode) {

            case Constants.PERMISSIONS_REQUEST_GPS_STATE:

                switch (resultCode) {
                    case Activity.RESULT_OK:
                        Log.e("Settings", "PlaceResponse OK");
                        Log.e("Settings", "GPS is Enabled in your device");
                        break;
                    case Activity.RESULT_CANCELED:
                        Log.e("Settings", "PlaceResponse Cancel");
                        Log.e("Settings", "GPS is Disabled in your device");
                        break;
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);


        switch (requestCode) {
            // Other request codes fall through with no action.
            case Constants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION:

                // An empty grantResults means the request was cancelled, which is treated like a
                // denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {


                    // The map may not be delivered yet. In that case onMapReady enables the layer
                    // itself when it finds the permission granted.
                    if(mMap!=null)
                    {
                        mMap.setMyLocationEnabled(true);
                    }
                    // permission was granted

                    if (mGoogleApiClient == null) {
                        // The client is rebuilt only when absent. Either way, the settings dialog
                        // is then shown with it.
                        initGoogleAPIClient();
                        PermissionHelper.showSettingDialog(this,mGoogleApiClient);
                    } else {
                        PermissionHelper.showSettingDialog(this,mGoogleApiClient);
                    }

                    navigateMapToCurrentLocation();
                }
                else {
                    // permission denied
                    Toast.makeText(this, "Location Permission denied.", Toast.LENGTH_SHORT).show();
                }
                return;
        }


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for provider on/off changes while the screen is shown (until onPause), so
        // switching GPS off brings the settings dialog back.
        registerReceiver(gpsLocationReceiver,new IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(gpsLocationReceiver!=null)
        {
            unregisterReceiver(gpsLocationReceiver);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Location updates asked for in navigateMapToCurrentLocation end with the screen.
        if (mLocationManager != null)
            mLocationManager.removeUpdates(mLocationListener);
        mGoogleApiClient.disconnect();
    }

    @OnClick({R.id.ivCancel, R.id.tvSearchLocations,R.id.tvSkip})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivCancel:
                break;
            case R.id.tvSearchLocations:
                // Confirm does nothing until some geocoded address exists.
                if(selectedAddress==null)return;
                // Latitude and longitude are taken from the current camera target, not from the
                // Address, so they match the map centre exactly.
                LocationModel locationModel = LocationHelper.getLocationModel(selectedAddress,mMap.getCameraPosition().target.latitude,mMap.getCameraPosition().target.longitude);
                preferenceHelper.setLocationModel(locationModel);
                Intent intent = new Intent();
                intent.putExtra("locationModel",locationModel);
                if(isRequireOnActivityResult)
                {
                    setResult(RESULT_OK,intent);
                }
                else {
                    // Outside result mode, the flow continues to MainActivity and LocationHelper's
                    // data is cleared.
                    startActivity(new Intent(this, MainActivity.class));
                    LocationHelper.getInstance(this).clearData();
                }
                finish();
                break;

            // Skip saves nothing. It opens MainActivity and clears LocationHelper's data.
            case R.id.tvSkip:
                startActivity(new Intent(this, MainActivity.class));
                LocationHelper.getInstance(this).clearData();
                finish();
                break;
        }
    }
}
