/*
 * Gson-bound response that carries a list of categories and a list of banner strings, each read
 * through a getter.
 */
package com.velvorix.Models.categories;

import com.velvorix.Models.CategoryModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ParentCategoriesModel {

    /**
     * Both lists start as null and stay null when the JSON lacks their key, so callers must check
     * before iterating.
     */
    @SerializedName("categories")
    @Expose
    private List<CategoryModel> categories = null;
    @SerializedName("banners")
    @Expose
    private List<String> banners = null;

    public List<CategoryModel> getCategories() {
        return categories;
    }

    public List<String> getBanners() {
        return banners;
    }
}
