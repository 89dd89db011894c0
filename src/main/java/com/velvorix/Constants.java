/*
 * Holds app-wide constants that are read statically: server and third-party API base URLs, three
 * shared animation interpolators, Activity request codes for permissions and the map screen, a
 * platform broadcast action, keys for stored values and contact details. The final fields are
 * fixed once the class loads. The non-final public static Strings can be reassigned at run time by
 * any class, and every later reader then sees the new value.
 */
package com.velvorix;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

public class Constants {
    // API
    public static final String BASE_DOMAIN = "https://www.dealsapp.example/";
    public static final String BASE_URL = "https://www.dealsapp.example/api/";
    public static final String GOOGLE_MAP_API = "http://maps.googleapis.com/maps/api/";
    public static final String BASE_URL_FOR_IP = "http://ip-api.com/";
    /**
     * Each interpolator is a single shared instance, created when Constants is first loaded and
     * reused by every animation that refers to it.
     */
    public static final Interpolator BOUNCE_INTERPOLATOR = new BounceInterpolator();
    public static final Interpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final Interpolator ACCELERATE_DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
    /**
     * Request codes 1111, 2111 and 4111 differ, so result handlers can tell the requests apart. A
     * new code must not reuse any of them.
     */
    public static final int PERMISSIONS_REQUEST_ACCESS_FINE_LOCATION = 1111;
    public static final int PERMISSIONS_REQUEST_GPS_STATE = 2111;
    /**
     * This is the same string as the platform's LocationManager.PROVIDERS_CHANGED_ACTION, which
     * the system broadcasts when a location provider is enabled or disabled.
     */
    public static final String LOCATION_BROADCAST_ACTION = "android.location.PROVIDERS_CHANGED";


    public static final String ANDROID_SOURCE = "8";

    public static final String LIVE = "https://www.dealsapp.example/";
    public static final int INITIAL_PRODUCT_COUNT = 30;
    /**
     * These keys are not final, so they are not inlined at compile time and can be changed at run
     * time.
     */
    public static String locationModel = "locationModel";
    public static String did_send_token = "did_send_token";
    public static String user = "user";
    public static String userToken = "user_token";
    public static String card_expired = "card_expired";

    /**
     * CONFIGURATION CONSTANTS
     */

    public static final int MAPS_ACTIVITY_RESULT = 4111;
    public static String customer = "customer";
    public static String EMAIL_ADDRESS = "info@dealsapp.example";
    public static String EMAIL_SUBJECT = "Dealsapp Android Application";
    public static String CONTACT_NUMBER = "02100000000";
    public static String TWITTER_PAGE = "https://twitter.com/dealsappofficial";
    public static String FACEBOOK_PAGE = "https://www.facebook.com/DealsappOfficial";



}
