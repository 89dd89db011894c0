/*
 * Robolectric tests for the app's location flows: picking a place on the map screen, choosing the
 * current or a new location from home, and the NearBy tab. Each test reaches its screen through
 * fromStart, so the splash screen's routing is checked every time. The tests then drive the device
 * through the shadow LocationManager and the permission helpers. A shadow Geocoder resolves
 * coordinates and names against the two fixed places, which lets the tests assert exact address
 * text. Controllers opened through open are recorded so closeAll can tear them down and reset the
 * shared lookup counter, either mid-test or after each test.
 */
package com.velvorix;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.velvorix.Models.productModels.Branch;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.Models.search.LocationModel;
import com.velvorix.activities.MainActivity;
import com.velvorix.activities.MapsActivity;
import com.velvorix.activities.SplashActivity;
import com.velvorix.adapters.ProductsAdapter;
import com.velvorix.fragments.home.FeaturedFragment;
import com.velvorix.fragments.home.NearByFragment;
import com.velvorix.helpers.BasePreferenceHelper;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7 and 12 and the location part of job 9: the map picker, location from home, the NearBy tab. */
@Config(shadows = LocationTest.CityGeocoder.class)
public class LocationTest extends AppTestBase {

    /** The device's geocoder: knows the server's two cities (within about 30 km of their centres), nothing else. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Counts reverse lookups only; name lookups leave it alone. It is static, so it lives
         * across tests, and closeAll resets it to zero.
         */
        static final AtomicInteger lookups = new AtomicInteger();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        /**
         * Returns at most one address whatever max is. A point matches when both coordinates lie
         * within 0.3 degrees of a place. For example, (22.0, 63.0) is 2.86 degrees of latitude
         * from Karachi and matches nothing, so the result is an empty list.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            lookups.incrementAndGet();
            for (Place place : PLACES)
                if (Math.abs(place.lat - latitude) < 0.3 && Math.abs(place.lng - longitude) < 0.3)
                    return Collections.singletonList(place.address());
            return Collections.emptyList();
        }

        /**
         * Matching ignores case and surrounding spaces, so " lahore " resolves to LAHORE. An
         * unknown name yields an empty list, not null.
         */
        @Implementation
        protected List<Address> getFromLocationName(String name, int max) {
            for (Place place : PLACES)
                if (place.city.equalsIgnoreCase(name.trim()))
                    return Collections.singletonList(place.address());
            return Collections.emptyList();
        }
    }

    static final class Place {
        final String city, area;
        final double lat, lng;

        Place(String city, String area, double lat, double lng) {
            this.city = city;
            this.area = area;
            this.lat = lat;
            this.lng = lng;
        }

        /**
         * Builds the one address a place resolves to. Its first address line, for example "Saddar,
         * Karachi, Pakistan", is the exact text the tests expect in the search box and in the home
         * location text.
         */
        Address address() {
            Address address = new Address(Locale.US);
            address.setFeatureName(area);
            address.setLocality(city);
            address.setCountryName("Pakistan");
            address.setAddressLine(0, area + ", " + city + ", Pakistan");
            address.setLatitude(lat);
            address.setLongitude(lng);
            return address;
        }
    }

    static final Place KARACHI = new Place("Karachi", "Saddar", 24.8607, 67.0011);
    static final Place LAHORE = new Place("Lahore", "Mall Road", 31.5204, 74.3587);
    /**
     * The order matters: loops over PLACES visit Karachi first, and the geocoder returns the first
     * place in range.
     */
    static final Place[] PLACES = {KARACHI, LAHORE};
    static final String FINE = Manifest.permission.ACCESS_FINE_LOCATION, COARSE = Manifest.permission.ACCESS_COARSE_LOCATION;

    /**
     * Every controller opened in a test, kept so that closeAll can pause, stop and destroy each
     * one.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Tests also call this mid-test between loop rounds. Clearing the list makes the later call
     * after the test a no-op, and each round then starts with a zero lookup count.
     */
    @After
    public void closeAll() {
        for (ActivityController<?> controller : opened)
            controller.pause().stop().destroy();
        opened.clear();
        CityGeocoder.lookups.set(0);
    }

    // ---- the app's start, the device, the screens ----

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume before it is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    /** Runs the start (SplashActivity) and opens the activity it leads to. */
    private <T extends Activity> T fromStart(Class<T> expected) throws Exception {
        // Signing in comes first, so the splash screen sees a signed-in user when it chooses where
        // to go.
        signIn("ayesha@example.com", "secret123");
        SplashActivity splash = open(SplashActivity.class, null);
        // The one-element array lets the lambda store the intent it found, since a lambda may only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        // The found intent is reused, so any extras the splash screen set reach the opened
        // activity.
        return open(expected, next[0]);
    }

    static ShadowLocationManager device() {
        return shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE));
    }

    static Location fix(String provider, Place place) {
        Location location = new Location(provider);
        location.setLatitude(place.lat);
        location.setLongitude(place.lng);
        // Accuracy is 10 m. The fix is stamped with both the wall clock and the elapsed-realtime
        // clock at the moment of creation.
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    static void grantLocation() {
        // Grants both permissions at the application level, so later permission checks from any
        // activity report them as granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(FINE, COARSE);
    }

    /** The system's permission dialog answers the last request of the activity. */
    private static void answerPermission(Activity activity, boolean grant) {
        // Reads the request the activity most recently made and checks it used the fine-location
        // request code and asked for FINE.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Constants.PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(FINE));
        // The grant happens before the result is delivered, so a permission check made inside the
        // callback already sees it.
        if (grant)
            grantLocation();
        int result = grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        // The results array always has two identical entries, one per requested permission in a
        // two-permission request.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result, result});
        // Runs the work the callback posted to the main looper before control returns to the test.
        idle();
    }

    /** The newest location-settings screen started for a result, or null; other starts on the way are dropped. */
    private static ShadowActivity.IntentForResult settingsPrompt(Activity activity) {
        ShadowActivity.IntentForResult next;
        // Drains the queue of for-result starts. Non-matching entries are consumed and cannot be
        // seen later; entries after the first match stay queued.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null)
            if (Settings.ACTION_LOCATION_SOURCE_SETTINGS.equals(next.intent.getAction()))
                return next;
        return null;
    }

    private static boolean startedHome(Activity activity) {
        Intent next;
        // Drains started intents in the same way. Intents without a component, such as implicit
        // ones, are skipped.
        while ((next = shadowOf(activity).getNextStartedActivity()) != null)
            if (next.getComponent() != null && next.getComponent().getClassName().equals(MainActivity.class.getName()))
                return true;
        return false;
    }

    private static void idle() {
        // Runs only tasks that are already due; tests that must get past delayed work use idleFor
        // instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        // The cast also serves the map's EditText address field, since EditText extends TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static LocationModel saved() {
        // A fresh helper reads the stored location on each call. The tests expect null when
        // nothing has been saved.
        return new BasePreferenceHelper(context()).getLocation();
    }

    /** The user pans the map; the camera stops on the place. */
    private static void panTo(MapsActivity maps, double lat, double lng) {
        ((SupportMapFragment) maps.getSupportFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(map -> map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lng), 15)));
        // Lets the map callback run and the camera-move handling it triggers.
        idle();
    }

    private static void waitForAddress(MapsActivity maps, Place place) {
        // Succeeds once the address field reads, for example, "Your Location: Lahore"; the confirm
        // button must then be enabled.
        waitFor(() -> text(maps, R.id.edit_address).equals("Your Location: " + place.city));
        assertTrue(maps.findViewById(R.id.tvSearchLocations).isEnabled());
    }

    private static EditText searchBox(MapsActivity maps) {
        // The autocomplete fragment is found through the platform fragment manager, not the
        // support one, and its root view is the text box.
        return (EditText) maps.getFragmentManager().findFragmentById(R.id.place_autocomplete_fragment).getView();
    }

    /** Types the place's name into the place search box and presses the keyboard's search key. */
    private static void searchPlace(MapsActivity maps, Place place) {
        EditText box = searchBox(maps);
        box.setText(place.city);
        // Pressing the search key triggers the box's editor-action handling, which ends in the
        // shadow geocoder's name lookup.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static void assertSaved(LocationModel model, Place place) {
        assertEquals(place.city, model.getCity());
        // A tolerance of 1e-4 degrees allows for small rounding of the stored coordinates; the
        // city must match exactly.
        assertEquals(place.lat, model.getLatitude(), 1e-4);
        assertEquals(place.lng, model.getLongitutude(), 1e-4);
    }

    private static <T extends Fragment> T tab(MainActivity main, Class<T> type) {
        // Tabs are child fragments of the fragment in R.id.layout. The first one of the requested
        // type is returned.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.layout);
        for (Fragment fragment : home.getChildFragmentManager().getFragments())
            if (type.isInstance(fragment))
                return type.cast(fragment);
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    private static List<ProductModel> rows(Fragment list) {
        ProductsAdapter adapter = (ProductsAdapter) ((RecyclerView) list.getView().findViewById(R.id.mRecyclerView)).getAdapter();
        List<ProductModel> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++)
            if (adapter.getItem(i) != null && adapter.getItem(i).getDiscountCard() != null)
                rows.add(adapter.getItem(i));
        return rows;
    }

    private static boolean hasBranchIn(ProductModel product, Place place) {
        for (Branch branch : product.getDiscountCard().getBranches())
            if (place.city.equals(branch.getCity()))
                return true;
        return false;
    }

    // ---- job 7: pick a location ----

    @Test
    public void job7_panningTheMapToAPlaceAndConfirmingSavesItAndOpensHome() throws Exception {
        grantLocation();
        for (Place place : PLACES) {
            // Removing the saved location before every round makes the splash screen lead to the
            // map each time.
            new BasePreferenceHelper(context()).removePreference(Constants.locationModel);
            MapsActivity maps = fromStart(MapsActivity.class);
            panTo(maps, place.lat, place.lng);
            waitForAddress(maps, place);
            // Besides the city heading, the search box shows the full address line the geocoder
            // returned.
            assertEquals(place.area + ", " + place.city + ", Pakistan", searchBox(maps).getText().toString());

            click(maps, R.id.tvSearchLocations);
            assertSaved(saved(), place);
            assertTrue(startedHome(maps));
            assertTrue(maps.isFinishing());
            // Closes this round's activities before the next one, which also resets the lookup
            // count.
            closeAll();
        }
    }

    @Test
    public void job7_permissionRequestThenSettingsPromptThenTheMapFollowsTheDevice() throws Exception {
        // GPS is off and no permission is granted yet, so opening the map must first ask for
        // permission and then prompt for settings.
        device().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MapsActivity maps = fromStart(MapsActivity.class);
        answerPermission(maps, true);

        ShadowActivity.IntentForResult[] prompt = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (prompt[0] = settingsPrompt(maps)) != null);
        assertEquals(Constants.PERMISSIONS_REQUEST_GPS_STATE, prompt[0].requestCode);

        // The network provider is enabled before the settings result comes back, so the map has a
        // working provider when it resumes updates.
        device().setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        shadowOf(maps).receiveResult(prompt[0].intent, Activity.RESULT_OK, null);
        for (Place place : new Place[]{LAHORE, KARACHI}) {
            // Each fix comes a second after the previous one. The order Lahore then Karachi makes
            // every fix change the shown city.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // fixes come a second apart
            device().simulateLocation(fix(LocationManager.NETWORK_PROVIDER, place));
            waitForAddress(maps, place);
        }
        // Once location is on, no further settings prompt may have been started.
        assertNull(settingsPrompt(maps));
        closeAll();   // leaving the map ends its location updates
        // After the map is destroyed, no location listeners may remain registered with the device.
        assertEquals(Collections.emptyList(), device().getLocationUpdateListeners());
    }

    @Test
    public void job7_permissionDeniedShowsNoticeAndSkipOpensHomeWithoutLocation() throws Exception {
        MapsActivity maps = fromStart(MapsActivity.class);
        // Permission is never granted in this test, so the saved location must remain null after
        // skipping.
        answerPermission(maps, false);
        assertEquals("Location Permission denied.", ShadowToast.getTextOfLatestToast());
        assertNull(settingsPrompt(maps));

        click(maps, R.id.tvSkip);
        assertTrue(startedHome(maps));
        assertTrue(maps.isFinishing());
        assertNull(saved());
    }

    // ---- job 12: location from home ----

    @Test
    public void job12_currentLocationSavesTheDeviceCityAndReloadsTheLists() throws Exception {
        grantLocation();
        // A saved location makes the start lead to MainActivity rather than the map.
        saveLocation("Karachi", KARACHI.lat, KARACHI.lng);
        MainActivity main = fromStart(MainActivity.class);
        FeaturedFragment featured = tab(main, FeaturedFragment.class);
        waitFor(() -> !rows(featured).isEmpty());

        for (Place place : new Place[]{LAHORE, KARACHI}) {
            // The fix is pushed before the button is clicked, so the current-location request can
            // get it.
            device().simulateLocation(fix(LocationManager.GPS_PROVIDER, place));
            click(main, R.id.txtTitle);
            assertEquals(View.VISIBLE, main.findViewById(R.id.includeLocationView).getVisibility());
            click(main, R.id.tvCurrentLocation);
            // Choosing current location hides the location panel that clicking the title had
            // shown.
            assertEquals(View.GONE, main.findViewById(R.id.includeLocationView).getVisibility());

            waitFor(() -> saved().getCity().equals(place.city));
            assertSaved(saved(), place);
            waitFor(() -> text(main, R.id.txtTitle).equals("Your Location: " + place.city));
            // The location text holds the address line and the city on two lines, for example
            // "Mall Road, Lahore, Pakistan" then "Lahore".
            assertEquals(place.area + ", " + place.city + ", Pakistan\n" + place.city, text(main, R.id.tvLocationTxt));
            // The Featured list must reload so that every listed merchant has a branch in the new
            // city.
            waitFor(() -> !rows(featured).isEmpty() && rows(featured).stream().allMatch(p -> hasBranchIn(p, place)));
        }
    }

    /**
     * No permission is granted here, so the map can only follow the saved place and the searched
     * name.
     */
    @Test
    public void job12_addNewLocationPicksAPlaceBySearchAndReturnsItHome() throws Exception {
        saveLocation("Karachi", KARACHI.lat, KARACHI.lng);
        MainActivity main = fromStart(MainActivity.class);
        Place shown = KARACHI;
        for (Place place : new Place[]{LAHORE, KARACHI}) {
            click(main, R.id.txtTitle);
            click(main, R.id.tvAddNewLocation);
            ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(MapsActivity.class.getName(), started.intent.getComponent().getClassName());
            // The map is started for a result with this flag set; that is why confirming returns a
            // result instead of opening home.
            assertTrue(started.intent.getBooleanExtra("isRequireOnActivityResult", false));

            MapsActivity maps = open(MapsActivity.class, started.intent);
            // Each round the map first shows the place chosen in the previous round, starting with
            // the saved Karachi.
            waitForAddress(maps, shown);   // the map opens on the saved place
            searchPlace(maps, place);
            waitForAddress(maps, place);
            click(maps, R.id.tvSearchLocations);
            assertTrue(maps.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(maps).getResultCode());
            assertSaved((LocationModel) shadowOf(maps).getResultIntent().getSerializableExtra("locationModel"), place);
            assertFalse(startedHome(maps));

            // Hands the map's result back to home by hand, as the system would on return.
            shadowOf(main).receiveResult(started.intent, shadowOf(maps).getResultCode(), shadowOf(maps).getResultIntent());
            waitFor(() -> text(main, R.id.txtTitle).equals("Your Location: " + place.city));
            assertEquals(place.area + ", " + place.city + ", Pakistan\n" + place.city, text(main, R.id.tvLocationTxt));
            assertSaved(saved(), place);
            // Records this round's choice so the next round expects the map to open on it.
            shown = place;
        }
    }

    // ---- job 9: the NearBy tab ----

    @Test
    public void job9_nearByListsMerchantsByDistanceFromTheDeviceFix() throws Exception {
        grantLocation();
        saveLocation("Karachi", KARACHI.lat, KARACHI.lng);
        for (Place place : PLACES) {
            // The device's last known fix is set before home opens, so the NearBy tab can use it
            // without waiting for updates.
            device().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, place));
            MainActivity main = fromStart(MainActivity.class);
            ((TabLayout) main.findViewById(R.id.tabLayout)).getTabAt(3).select();
            NearByFragment nearBy = tab(main, NearByFragment.class);
            // Waits until exactly 30 merchant rows are shown.
            waitFor(() -> rows(nearBy).size() == 30);

            List<ProductModel> rows = rows(nearBy);
            assertTrue(hasBranchIn(rows.get(0), place));
            // Distances must not decrease down the list, and the nearest merchant must have a
            // branch in the fix's city with a minimum distance under 30.
            for (int i = 1; i < rows.size(); i++)
                assertTrue(rows.get(i - 1).getDiscountCard().getMinDistance() <= rows.get(i).getDiscountCard().getMinDistance());
            assertTrue(rows.get(0).getDiscountCard().getMinDistance() < 30);
            assertEquals(View.GONE, nearBy.getView().findViewById(R.id.tv_location).getVisibility());
            closeAll();
        }
    }

    /**
     * The home screen itself receives the NearBy tab's permission request, so answers are
     * delivered to the activity.
     */
    @Test
    public void job9_nearByWithPermissionDeniedShowsItsMessage() throws Exception {
        saveLocation("Karachi", KARACHI.lat, KARACHI.lng);
        MainActivity main = fromStart(MainActivity.class);
        NearByFragment nearBy = tab(main, NearByFragment.class);
        TextView message = nearBy.getView().findViewById(R.id.tv_location);

        // Without a rationale flag, a denial gets the message telling the user to enable the
        // permission in app settings.
        answerPermission(main, false);   // "don't ask again": no rationale to show
        waitFor(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(main.getString(R.string.go_to_app_settings_and_enable_permission), message.getText().toString());

        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(FINE, true);
        // The request made before the second denial is kept, so the check below can tell whether
        // tapping the message starts a new one.
        ShadowActivity.PermissionsRequest first = shadowOf(main).getLastRequestedPermission();
        answerPermission(main, false);
        waitFor(() -> message.getText().toString().equals(
                main.getString(R.string.please_grant_permission_access_to_your_location_to_view_nearby_discounts)));
        message.performClick();   // asks again
        idle();
        // Tapping the rationale message must make a fresh request, and nothing may be listed while
        // permission is denied.
        assertNotSame(first, shadowOf(main).getLastRequestedPermission());
        assertTrue(rows(nearBy).isEmpty());
    }

    // ---- rules these rest on ----

    @Test
    public void confirmStaysOffUntilAnAddressWithACityArrives() throws Exception {
        grantLocation();
        MapsActivity maps = fromStart(MapsActivity.class);
        // Two seconds pass so the map's opening camera moves finish before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // past the map's opening moves
        View confirm = maps.findViewById(R.id.tvSearchLocations);
        // The initial view must not trigger a reverse lookup, and the confirm button stays
        // disabled, so a click neither finishes nor saves.
        assertEquals(0, CityGeocoder.lookups.get());   // the default view over Pakistan is not looked up
        assertFalse(confirm.isEnabled());
        click(maps, R.id.tvSearchLocations);
        assertFalse(maps.isFinishing());
        assertNull(saved());

        panTo(maps, KARACHI.lat, KARACHI.lng);
        waitForAddress(maps, KARACHI);
        // Open sea at (22.0, 63.0) is out of range of both places. Confirm is disabled as soon as
        // the camera moves, before the lookup returns.
        panTo(maps, 22.0, 63.0);   // open sea: no locality
        assertFalse(confirm.isEnabled());
        // Two lookups so far: Karachi, then the sea point. The empty result must leave confirm
        // disabled.
        waitFor(() -> CityGeocoder.lookups.get() == 2);
        idle();
        assertFalse(confirm.isEnabled());
    }

    @Test
    public void turningLocationOffWhileTheMapIsShownPromptsSettingsAgain() throws Exception {
        grantLocation();
        MapsActivity maps = fromStart(MapsActivity.class);
        idle();
        // With permission granted and providers on, opening the map starts no settings prompt.
        assertNull(settingsPrompt(maps));

        // Turning GPS off while the map is shown must start the settings prompt again with the GPS
        // request code.
        device().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ShadowActivity.IntentForResult[] prompt = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (prompt[0] = settingsPrompt(maps)) != null);
        assertEquals(Constants.PERMISSIONS_REQUEST_GPS_STATE, prompt[0].requestCode);
    }

    @Test
    public void homeKeepsItsCityWithoutAFixOrWhenThePickerIsCancelled() throws Exception {
        saveLocation("Lahore", LAHORE.lat, LAHORE.lng);
        MainActivity main = fromStart(MainActivity.class);
        // The Karachi fix exists, but without permission home must not use it.
        device().setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(LocationManager.GPS_PROVIDER, KARACHI));

        click(main, R.id.txtTitle);
        click(main, R.id.tvCurrentLocation);   // no permission: no fix to use
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // past the 500 ms lookup delay
        // Zero reverse lookups confirm no fix was used, and the saved Lahore is unchanged.
        assertEquals(0, CityGeocoder.lookups.get());
        assertSaved(saved(), LAHORE);

        click(main, R.id.txtTitle);
        click(main, R.id.tvAddNewLocation);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled result with no data must leave the title and the saved city as they were.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);   // back pressed on the map
        idle();
        assertEquals("Your Location: Lahore", text(main, R.id.txtTitle));
        assertSaved(saved(), LAHORE);
    }

    @Test
    public void nearByWhenSettingsPromptIsDeclinedOffersRetryThenLoads() throws Exception {
        grantLocation();
        device().setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        saveLocation("Karachi", KARACHI.lat, KARACHI.lng);
        MainActivity main = fromStart(MainActivity.class);
        NearByFragment nearBy = tab(main, NearByFragment.class);

        ShadowActivity.IntentForResult[] prompt = new ShadowActivity.IntentForResult[1];
        waitFor(() -> (prompt[0] = settingsPrompt(main)) != null);
        // The NearBy tab's settings prompt uses this request code, which differs from the map
        // screen's GPS code.
        assertEquals(2000, prompt[0].requestCode);
        shadowOf(main).receiveResult(prompt[0].intent, Activity.RESULT_CANCELED, null);
        View retry = nearBy.getView().findViewById(R.id.tv_location_resolution);
        // Declining the prompt shows the retry view and leaves the list empty.
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertTrue(rows(nearBy).isEmpty());

        device().setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        retry.performClick();
        idle();
        // Once GPS is on again, retrying hides the retry view at once; rows follow only after the
        // next fix arrives.
        assertEquals(View.GONE, retry.getVisibility());
        device().simulateLocation(fix(LocationManager.GPS_PROVIDER, LAHORE));
        waitFor(() -> !rows(nearBy).isEmpty());
        // The list follows the device fix in Lahore, not the saved Karachi location.
        assertTrue(hasBranchIn(rows(nearBy).get(0), LAHORE));
    }
}
