// Stand-in for com.google.android.gms.location.LocationSettingsRequest (Google Play services
// location): the settings check asks only that some location provider be on.
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
