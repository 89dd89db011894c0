/*
 * Wraps a list of place responses and a status string as one JSON object, mapped through the field
 * annotations.
 */
package com.velvorix.Models.place;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Example {

    /**
     * Stays null, not empty, when "placeResponses" is absent, so check for null before iterating.
     */
    @SerializedName("placeResponses")
    @Expose
    private List<PlaceResponse> placeResponses = null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<PlaceResponse> getPlaceResponses() {
        return placeResponses;
    }

    public void setPlaceResponses(List<PlaceResponse> placeResponses) {
        this.placeResponses = placeResponses;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
