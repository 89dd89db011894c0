/*
 * Keeps a single eagerly created instance that holds category selection state shared across the
 * app: the chosen CategoryModel, a FilterModel, an untyped nested filter and two flags. Callers
 * read and write this state through getInstance. clearData resets the category, the nested filter
 * and both flags, but leaves filterModel as it was.
 */
package com.velvorix;

import com.velvorix.Models.CategoryModel;
import com.velvorix.Models.categories.FilterModel;

public class SingletonClass {


    /**
     * Built during class initialization, which the JVM runs only once, so no extra locking is
     * needed to create it.
     */
    private static final SingletonClass ourInstance = new SingletonClass();
    /**
     * Package-private and non-final; getPHONE_NUMBER_NOT_AVAILABLE returns its current value.
     */
    String PHONE_NUMBER_NOT_AVAILABLE = "Not available";
    private CategoryModel categoryModel;
    private boolean isCategorySelected = false;
    private boolean isCategoryFilterSelected = false;
    private FilterModel filterModel;
    /**
     * Typed Object, so readers must cast it to whatever type the writer stored.
     */
    private Object categoryNestedFilter;

    public static SingletonClass getInstance() {
        return ourInstance;
    }

    private SingletonClass() {
    }

    public boolean isCategoryFilterSelected() {
        return isCategoryFilterSelected;
    }

    public void setCategoryFilterSelected(boolean categoryFilterSelected) {
        isCategoryFilterSelected = categoryFilterSelected;
    }

    public CategoryModel getCategoryModel() {
        return categoryModel;
    }

    public void setCategoryModel(CategoryModel categoryModel) {
        this.categoryModel = categoryModel;
    }

    public boolean isCategorySelected() {
        return isCategorySelected;
    }

    public void setCategorySelected(boolean categorySelected) {
        isCategorySelected = categorySelected;
    }

    public String getPHONE_NUMBER_NOT_AVAILABLE() {
        return PHONE_NUMBER_NOT_AVAILABLE;
    }

    public FilterModel getFilterModel() {
        return filterModel;
    }

    public void setFilterModel(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    public Object getCategoryNestedFilter() {
        return categoryNestedFilter;
    }

    public void setCategoryNestedFilter(Object categoryNestedFilter) {
        this.categoryNestedFilter = categoryNestedFilter;
    }

    /**
     * filterModel is not touched here, so after clearData a caller can still read the last filter
     * unless it also calls setFilterModel(null).
     */
    public void clearData() {
        setCategoryModel(null);
        setCategorySelected(false);
        setCategoryNestedFilter(null);
        setCategoryFilterSelected(false);
    }
}
