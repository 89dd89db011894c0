/*
 * Holds one category's detail payload: display strings, a numeric id, and three lists for filters,
 * sub-categories and final categories. Each @SerializedName ties a field to its JSON key, so
 * renaming a Java field leaves the wire format unchanged. The class has no logic beyond plain
 * accessors.
 */
package com.velvorix.Models.categories;

import com.velvorix.Models.CategoryModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryDetailModel {

    @SerializedName("searchTitle")
    @Expose
    private String searchTitle;
    @SerializedName("cssClass")
    @Expose
    private String cssClass;
    @SerializedName("coverImageUrl")
    @Expose
    private String coverImageUrl;
    @SerializedName("title")
    @Expose
    private String title;
    /**
     * This is a primitive, so a missing "id" key leaves it at 0, and 0 cannot be told apart from
     * an absent id.
     */
    @SerializedName("id")
    @Expose
    private long id;
    /**
     * Starts as null and stays null when the "filters" key is absent, so callers must null-check
     * instead of assuming an empty list. Both category lists below behave the same way.
     */
    @SerializedName("filters")
    @Expose
    private List<FilterModel> filters = null;
    @SerializedName("subCategories")
    @Expose
    private List<CategoryModel> subCategories = null;
    /**
     * Uses the same element type as the sub-category list; only the JSON key tells the two lists
     * apart.
     */
    @SerializedName("finalCategories")
    @Expose
    private List<CategoryModel> finalCategories = null;

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * The accessor is named after the element type, not the JSON key "filters"; its setter writes
     * this same field.
     */
    public List<FilterModel> getFilterModels() {
        return filters;
    }

    public void setFilterModels(List<FilterModel> filters) {
        this.filters = filters;
    }

    public List<CategoryModel> getSubCategories() {
        return subCategories;
    }

    public void setSubCategories(List<CategoryModel> subCategories) {
        this.subCategories = subCategories;
    }

    public List<CategoryModel> getFinalCategories() {
        return finalCategories;
    }

    public void setFinalCategories(List<CategoryModel> finalCategories) {
        this.finalCategories = finalCategories;
    }

}
