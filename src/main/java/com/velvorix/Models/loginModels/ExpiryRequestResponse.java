/*
 * Carries an expiry result: the date is kept as the raw, unparsed JSON string, and the flag is
 * boxed so it can be null when its key is missing.
 */
package com.velvorix.Models.loginModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExpiryRequestResponse {

    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;
    @SerializedName("isExpiry")
    @Expose
    private Boolean isExpiry;

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    /**
     * The accessor pair drops the "is" prefix, while the JSON key stays "isExpiry".
     */
    public Boolean getExpiry() {
        return isExpiry;
    }

    public void setExpiry(Boolean expiry) {
        isExpiry = expiry;
    }

}
