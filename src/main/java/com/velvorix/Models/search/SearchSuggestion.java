package com.velvorix.Models.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SearchSuggestion implements Serializable {

    /**
     * The merchant id, as taken by the merchant detail request.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("title")
    @Expose
    private String title;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /**
     * AutoCompleteTextView writes this text into the box when a suggestion is picked.
     */
    @Override
    public String toString() {
        return title;
    }
}
