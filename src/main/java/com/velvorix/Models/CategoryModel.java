/*
 * Holds one category as Gson reads it from JSON, plus four client-only fields for selection state,
 * two image ids and a color. Each JSON-backed field pairs @SerializedName, which fixes the JSON
 * key whatever the Java name is, with @Expose, which matters only when Gson is built to skip
 * fields that lack it. The accessors are plain get/set pairs with no validation and no derived
 * values.
 */
package com.velvorix.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoryModel {

    /**
     * Primitive fields such as id, parentId, sortOrder, isActive and isDeleted keep 0 or false
     * when their key is absent from the JSON.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("parentId")
    @Expose
    private long parentId;
    @SerializedName("cssClass")
    @Expose
    private String cssClass;
    @SerializedName("icon")
    @Expose
    private String icon;
    /**
     * Image URLs are stored exactly as received; nothing here checks their format.
     */
    @SerializedName("coverImageUrl")
    @Expose
    private String coverImageUrl;
    @SerializedName("logoImageUrl")
    @Expose
    private String logoImageUrl;
    @SerializedName("isActive")
    @Expose
    private boolean isActive;
    @SerializedName("sortOrder")
    @Expose
    private long sortOrder;
    /**
     * This field is typed Object, so Gson fills it with whatever JSON type arrives: a String, a
     * Boolean, a Double for any number, a List for an array, a map for an object, or null. Callers
     * must check the runtime type before using it.
     */
    @SerializedName("seoMetaJson")
    @Expose
    private Object seoMetaJson;
    @SerializedName("uniqueCode")
    @Expose
    private Object uniqueCode;
    /**
     * Timestamps stay as the raw strings from the JSON; no date parsing happens in this class.
     */
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("lastModifiedOn")
    @Expose
    private String lastModifiedOn;
    @SerializedName("createdBy")
    @Expose
    private Object createdBy;
    @SerializedName("lastModifiedBy")
    @Expose
    private Object lastModifiedBy;
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;
    @SerializedName("searchTitle")
    @Expose
    private String searchTitle;
    @SerializedName("resolutionName")
    @Expose
    private String resolutionName;
    private int imageIdSelected;
    private int imageIdUnSelected;
    /**
     * false on every new or deserialized instance until setSelected changes it.
     */
    private boolean isSelected;
    private int categoryColor;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getCoverImageUrl() {
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    /**
     * The getter keeps the doubled "isIs" prefix from the field name. Gson maps fields, not
     * methods, so renaming accessors does not change the JSON mapping.
     */
    public boolean isIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public Object getSeoMetaJson() {
        return seoMetaJson;
    }

    public void setSeoMetaJson(Object seoMetaJson) {
        this.seoMetaJson = seoMetaJson;
    }

    public Object getUniqueCode() {
        return uniqueCode;
    }

    public void setUniqueCode(Object uniqueCode) {
        this.uniqueCode = uniqueCode;
    }

    public String getCreatedOn() {
        return createdOn;
    }

    public void setCreatedOn(String createdOn) {
        this.createdOn = createdOn;
    }

    public String getLastModifiedOn() {
        return lastModifiedOn;
    }

    public void setLastModifiedOn(String lastModifiedOn) {
        this.lastModifiedOn = lastModifiedOn;
    }

    public Object getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(Object createdBy) {
        this.createdBy = createdBy;
    }

    public Object getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(Object lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getSearchTitle() {
        return searchTitle;
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getResolutionName() {
        return resolutionName;
    }

    public void setResolutionName(String resolutionName) {
        this.resolutionName = resolutionName;
    }

    public int getImageIdSelected() {
        return imageIdSelected;
    }

    public void setImageIdSelected(int imageIdSelected) {
        this.imageIdSelected = imageIdSelected;
    }

    public int getImageIdUnSelected() {
        return imageIdUnSelected;
    }

    public void setImageIdUnSelected(int imageIdUnSelected) {
        this.imageIdUnSelected = imageIdUnSelected;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(int categoryColor) {
        this.categoryColor = categoryColor;
    }
}
