/*
 * Serializable, Gson-bound branch of a merchant. It holds a name, a city, opening and closing
 * times as strings, a phone number and a disableTiming flag, all of them read-only.
 */
package com.velvorix.Models.productModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets instances go into an Intent or Bundle as extras.
 */
public class Branch implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("openingTime")
    @Expose
    private String openingTime;
    @SerializedName("closingTime")
    @Expose
    private String closingTime;
    /**
     * BranchFragment opens the dialer with this number only when it is non-null.
     */
    @SerializedName("phoneNumber")
    @Expose
    private String phoneNumber;
    /**
     * A missing key leaves this false.
     */
    @SerializedName("disableTiming")
    @Expose
    private boolean disableTiming;

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }

    public String getOpeningTime() {
        return openingTime;
    }

    public String getClosingTime() {
        return closingTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isDisableTiming() {
        return disableTiming;
    }
}
