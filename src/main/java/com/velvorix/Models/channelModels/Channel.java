/*
 * Gson-bound channel that holds an HD URL and an image URL, both of which can be read and
 * replaced.
 */
package com.velvorix.Models.channelModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance be put into an Intent or Bundle as an extra.
 */
public class Channel implements Serializable {

    @SerializedName("hdUrl")
    @Expose
    private String hdUrl;
    @SerializedName("imageUrl")
    @Expose
    private String imageUrl;

    public String getHdUrl() {
        return hdUrl;
    }

    public void setHdUrl(String hdUrl) {
        this.hdUrl = hdUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
