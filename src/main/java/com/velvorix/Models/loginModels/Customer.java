/*
 * Gson-bound customer profile. The numeric id and userId can only be read, while the full name,
 * email, phone, address, password and expiry date can be read and replaced through setters.
 */
package com.velvorix.Models.loginModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Customer {

    /**
     * id and userId come from separate JSON keys; when either key is missing, its int stays at 0.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("userId")
    @Expose
    private int userId;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("address")
    @Expose
    private String address;
    /**
     * Plain Gson serialization writes this field out along with the others whenever a Customer is
     * serialized.
     */
    @SerializedName("password")
    @Expose
    private String password;
    /**
     * Kept as the raw string from the JSON; nothing here parses it, so its format is whatever the
     * response holds.
     */
    @SerializedName("expiryDate")
    @Expose
    private String expiryDate;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }
}
