/*
 * Models a response that carries the account objects, a role number, an access token, a status
 * code and several time values. Fields typed Object take whatever shape the JSON holds. With Gson
 * that is a map, list, string, Double, boolean or null, so callers must check the type before
 * casting.
 */
package com.velvorix.Models.loginModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData {

    /**
     * Because this field is Object, a number read by Gson arrives as a Double; for example, 5
     * becomes 5.0, not an Integer.
     */
    @SerializedName("otp")
    @Expose
    private Object otp;
    @SerializedName("user")
    @Expose
    private User user;
    @SerializedName("customer")
    @Expose
    private Customer customer;
    /**
     * This is a primitive long, so a missing or null "userRole" leaves it at 0, and 0 then also
     * means not sent. statusCode and appTime behave the same way.
     */
    @SerializedName("userRole")
    @Expose
    private long userRole;
    @SerializedName("merchant")
    @Expose
    private Object merchant;
    @SerializedName("message")
    @Expose
    private Object message;
    /**
     * The JSON key is all lowercase, "accesstoken"; keep the annotation if the field is renamed.
     */
    @SerializedName("accesstoken")
    @Expose
    private String accesstoken;
    @SerializedName("statusCode")
    @Expose
    private long statusCode;
    @SerializedName("currentTimeUTC")
    @Expose
    private Object currentTimeUTC;
    @SerializedName("currentPST")
    @Expose
    private Object currentPST;
    @SerializedName("appTime")
    @Expose
    private long appTime;

    public Object getOtp() {
        return otp;
    }

    public void setOtp(Object otp) {
        this.otp = otp;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Customer getCustomer() {
        return customer;
    }

    public void setCustomer(Customer customer) {
        this.customer = customer;
    }

    public Object getMerchant() {
        return merchant;
    }

    public void setMerchant(Object merchant) {
        this.merchant = merchant;
    }

    public Object getMessage() {
        return message;
    }

    public void setMessage(Object message) {
        this.message = message;
    }

    public String getAccesstoken() {
        return accesstoken;
    }

    public void setAccesstoken(String accesstoken) {
        this.accesstoken = accesstoken;
    }

    public long getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(long statusCode) {
        this.statusCode = statusCode;
    }

    public Object getCurrentTimeUTC() {
        return currentTimeUTC;
    }

    public void setCurrentTimeUTC(Object currentTimeUTC) {
        this.currentTimeUTC = currentTimeUTC;
    }

    public Object getCurrentPST() {
        return currentPST;
    }

    public void setCurrentPST(Object currentPST) {
        this.currentPST = currentPST;
    }

    public long getAppTime() {
        return appTime;
    }

    public void setAppTime(long appTime) {
        this.appTime = appTime;
    }

    public long getUserRole() {
        return userRole;
    }

    public void setUserRole(long userRole) {
        this.userRole = userRole;
    }
}
