// Stand-in for com.google.android.gms.location.LocationSettingsStatusCodes (Google Play services
// location): the two codes the settings check answers.
package com.google.android.gms.location;

public class LocationSettingsStatusCodes {
    public static final int SUCCESS = 0;
    public static final int RESOLUTION_REQUIRED = 6;
}
