/*
 * Gson-bound coordinate pair under the lat and lng keys. It has only setters, so code fills it in
 * and Gson then writes it out.
 */
package com.velvorix.Models.place;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LatLng {

    @SerializedName("lat")
    @Expose
    private double lat;
    @SerializedName("lng")
    @Expose
    private double lng;

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
