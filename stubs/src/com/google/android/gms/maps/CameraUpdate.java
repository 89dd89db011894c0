// Stand-in for com.google.android.gms.maps.CameraUpdate (Google Maps Android API): a new centre
// and/or zoom (null / NaN keep the current one).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(target == null ? position.target : target, Float.isNaN(zoom) ? position.zoom : zoom);
    }
}
