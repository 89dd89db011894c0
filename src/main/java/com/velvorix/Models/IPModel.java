/*
 * Holds one field, countryCode, which Gson fills from a JSON response and which is read through
 * its getter.
 */
package com.velvorix.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IPModel {

    @SerializedName("countryCode")
    @Expose
    private String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
