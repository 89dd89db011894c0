/*
 * Holds one merchant record that Gson deserializes, with each JSON key fixed by @SerializedName
 * and marked @Expose. Most accessors are plain get/set pairs. The one derived value is
 * getDiscountTypeEnum, which narrows the numeric discountType to int and passes it to
 * DiscountType.getDiscount. Several fields are typed Object and come in whatever JSON shape
 * arrives, so readers must inspect their runtime type.
 */
package com.velvorix.Models;

import com.velvorix.enums.DiscountType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VerifyMerchantModel {
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("lastModifiedOn")
    @Expose
    private String lastModifiedOn;
    @SerializedName("userId")
    @Expose
    private String userId;
    /**
     * customerDiscount and bolDiscount are longs. A fractional JSON number such as 12.5 here is
     * not rounded; Gson fails with a JsonSyntaxException.
     */
    @SerializedName("customerDiscount")
    @Expose
    private long customerDiscount;
    @SerializedName("bolDiscount")
    @Expose
    private long bolDiscount;
    @SerializedName("rating")
    @Expose
    private long rating;
    @SerializedName("availedCount")
    @Expose
    private long availedCount;
    /**
     * featured, popular and highest are numeric longs, not booleans. A JSON true or false under
     * these keys would fail to parse, and code that tests them compares numbers.
     */
    @SerializedName("featured")
    @Expose
    private long featured;
    @SerializedName("popular")
    @Expose
    private long popular;
    @SerializedName("highest")
    @Expose
    private long highest;
    /**
     * Kept as the raw number from JSON. getDiscountTypeEnum converts it again on every call and
     * caches nothing.
     */
    @SerializedName("discountType")
    @Expose
    private long discountType;
    @SerializedName("branchId")
    @Expose
    private long branchId;
    @SerializedName("merchantId")
    @Expose
    private long merchantId;
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;
    @SerializedName("parentId")
    @Expose
    private long parentId;
    /**
     * bannerUrl, flashStartTime and flashEndTime are typed Object, so a string, a number (as a
     * Double), a map or null may come back.
     */
    @SerializedName("bannerUrl")
    @Expose
    private Object bannerUrl;
    @SerializedName("flashStartTime")
    @Expose
    private Object flashStartTime;
    @SerializedName("flashEndTime")
    @Expose
    private Object flashEndTime;
    /**
     * isFlash and isFlashActive are separate JSON booleans, independent of the numeric flash
     * field. This class does nothing to keep them consistent.
     */
    @SerializedName("isFlash")
    @Expose
    private boolean isFlash;
    @SerializedName("flash")
    @Expose
    private long flash;
    @SerializedName("deal")
    @Expose
    private long deal;
    /**
     * config is kept as one raw string and is not parsed here.
     */
    @SerializedName("config")
    @Expose
    private String config;
    @SerializedName("isDeal")
    @Expose
    private boolean isDeal;
    @SerializedName("isFlashActive")
    @Expose
    private boolean isFlashActive;
    /**
     * startDate is typed String while endDate is Object, so the two can come back in different
     * shapes; a numeric endDate would appear as a Double.
     */
    @SerializedName("startDate")
    @Expose
    private String startDate;
    @SerializedName("endDate")
    @Expose
    private Object endDate;
    @SerializedName("createdBy")
    @Expose
    private String createdBy;
    @SerializedName("lastModifiedBy")
    @Expose
    private Object lastModifiedBy;

    /**
     * These accessors sit above their field. Gson maps by field, so the order of declaration has
     * no effect on parsing.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * name is read from its own JSON key and is separate from merchantName; each is set only from
     * its own key.
     */
    @SerializedName("name")
    @Expose
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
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

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(long customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public long getBolDiscount() {
        return bolDiscount;
    }

    public void setBolDiscount(long bolDiscount) {
        this.bolDiscount = bolDiscount;
    }

    public long getRating() {
        return rating;
    }

    public void setRating(long rating) {
        this.rating = rating;
    }

    public long getAvailedCount() {
        return availedCount;
    }

    public void setAvailedCount(long availedCount) {
        this.availedCount = availedCount;
    }

    public long getFeatured() {
        return featured;
    }

    public void setFeatured(long featured) {
        this.featured = featured;
    }

    public long getPopular() {
        return popular;
    }

    public void setPopular(long popular) {
        this.popular = popular;
    }

    public long getHighest() {
        return highest;
    }

    public void setHighest(long highest) {
        this.highest = highest;
    }

    public long getDiscountType() {
        return discountType;
    }

    public DiscountType getDiscountTypeEnum() {

        // The (int) cast keeps only the low 32 bits. For example, 2 reaches getDiscount as 2, and
        // 4294967298 also reaches it as 2.
        return DiscountType.getDiscount((int) discountType);
    }

    public void setDiscountType(long discountType) {
        this.discountType = discountType;
    }

    public long getBranchId() {
        return branchId;
    }

    public void setBranchId(long branchId) {
        this.branchId = branchId;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * The "isIs" getter names mirror the field names. Gson reads the fields directly, so renaming
     * these methods leaves the JSON mapping unchanged.
     */
    public boolean isIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public Object getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(Object bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public Object getFlashStartTime() {
        return flashStartTime;
    }

    public void setFlashStartTime(Object flashStartTime) {
        this.flashStartTime = flashStartTime;
    }

    public Object getFlashEndTime() {
        return flashEndTime;
    }

    public void setFlashEndTime(Object flashEndTime) {
        this.flashEndTime = flashEndTime;
    }

    public boolean isIsFlash() {
        return isFlash;
    }

    public void setIsFlash(boolean isFlash) {
        this.isFlash = isFlash;
    }

    public long getFlash() {
        return flash;
    }

    public void setFlash(long flash) {
        this.flash = flash;
    }

    public long getDeal() {
        return deal;
    }

    public void setDeal(long deal) {
        this.deal = deal;
    }

    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public boolean isIsDeal() {
        return isDeal;
    }

    public void setIsDeal(boolean isDeal) {
        this.isDeal = isDeal;
    }

    public boolean isIsFlashActive() {
        return isFlashActive;
    }

    public void setIsFlashActive(boolean isFlashActive) {
        this.isFlashActive = isFlashActive;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public Object getEndDate() {
        return endDate;
    }

    public void setEndDate(Object endDate) {
        this.endDate = endDate;
    }

    public String getCreatedBy() {
        return createdBy;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public Object getLastModifiedBy() {
        return lastModifiedBy;
    }

    public void setLastModifiedBy(Object lastModifiedBy) {
        this.lastModifiedBy = lastModifiedBy;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
