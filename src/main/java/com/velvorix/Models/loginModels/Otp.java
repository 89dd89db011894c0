/*
 * Plain holder for one-time-code state: the code text, two flags on how it is confirmed, a
 * deletion flag and two integer ids, with only getters and setters.
 */
package com.velvorix.Models.loginModels;

public class Otp {

    /**
     * These fields are package-private, so classes in this package can read and write them
     * directly without using the accessors.
     */
    String otpCode;
    boolean isOTPOnly;
    boolean confirmationCodeRequired;
    int otpId;
    boolean isDeleted;
    int id;

    public String getOtpCode() {
        return otpCode;
    }

    public void setOtpCode(String otpCode) {
        this.otpCode = otpCode;
    }

    public boolean isOTPOnly() {
        return isOTPOnly;
    }

    /**
     * Writes isOTPOnly; the accessor name drops the "is" from the field name.
     */
    public void setOTPOnly(boolean OTPOnly) {
        isOTPOnly = OTPOnly;
    }

    public boolean isConfirmationCodeRequired() {
        return confirmationCodeRequired;
    }

    public void setConfirmationCodeRequired(boolean confirmationCodeRequired) {
        this.confirmationCodeRequired = confirmationCodeRequired;
    }

    public int getOtpId() {
        return otpId;
    }

    public void setOtpId(int otpId) {
        this.otpId = otpId;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
