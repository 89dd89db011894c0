/*
 * Gson-bound record of one availed discount. It holds the merchant name, the total and net amounts
 * as doubles, and the avail date as the response's raw string.
 */
package com.velvorix.Models.productModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AvailedDiscount {

    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    /**
     * Both amounts are plain doubles, so a missing key reads as 0.0 rather than null.
     */
    @SerializedName("totalAmount")
    @Expose
    private double totalAmount;
    @SerializedName("netAmount")
    @Expose
    private double netAmount;
    @SerializedName("availDate")
    @Expose
    private String availDate;

    public String getMerchantName() {
        return merchantName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getNetAmount() {
        return netAmount;
    }

    public String getAvailDate() {
        return availDate;
    }
}
