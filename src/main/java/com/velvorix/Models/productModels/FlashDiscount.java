/*
 * Serializable, Gson-bound flash discount that holds a banner image URL, a description and a short
 * text, all read-only.
 */
package com.velvorix.Models.productModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets an instance travel inside an Intent or Bundle, alone or as a field of a
 * serializable object.
 */
public class FlashDiscount implements Serializable {

    @SerializedName("bannerUrl")
    @Expose
    private String bannerUrl;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("text")
    @Expose
    private String text;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getDescription() {
        return description;
    }

    public String getText() {
        return text;
    }
}
