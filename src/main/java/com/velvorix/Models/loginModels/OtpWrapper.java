/*
 * Gson-bound wrapper that pairs an Otp object with a User object, both read from one JSON
 * response. Either one is null when its key is absent.
 */
package com.velvorix.Models.loginModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OtpWrapper {

    @SerializedName("otp")
    @Expose
    private Otp otp;
    @SerializedName("user")
    @Expose
    private User user;

    public Otp getOtp() {
        return otp;
    }

    public User getUser() {
        return user;
    }
}
