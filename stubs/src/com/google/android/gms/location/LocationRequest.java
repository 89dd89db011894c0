// Stand-in for com.google.android.gms.location.LocationRequest (Google Play services location):
// the default request; its options are not modelled.
package com.google.android.gms.location;

public class LocationRequest {
    public static LocationRequest create() {
        return new LocationRequest();
    }
}
