/*
 * Serializable, Gson-bound location with an address, a city, a latitude and a longitude, each with
 * a getter and a setter. BaseFragment uses one as an in-memory override and otherwise falls back
 * to the one saved in preferences.
 */
package com.velvorix.Models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class LocationModel implements Serializable {

    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * The coordinates default to 0.0 when their keys are missing from the JSON.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * Callers reach the longitude field only through getLongitutude and setLongitutude.
     */
    public double getLongitutude() {
        return longitude;
    }

    public void setLongitutude(double longitude) {
        this.longitude = longitude;
    }
}
