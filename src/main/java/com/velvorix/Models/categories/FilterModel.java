/*
 * Gson-bound filter entry with a numeric id and a title. CategoryFilterFragment turns each one
 * into a list row and keeps the entry as that row's pick.
 */
package com.velvorix.Models.categories;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterModel {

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
}
