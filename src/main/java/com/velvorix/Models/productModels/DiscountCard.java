/*
 * Holds one merchant discount-card record as Gson reads it from JSON. Each field is bound to a
 * JSON key by @SerializedName and marked @Expose, and its getter and setter only read or write
 * that field. Nothing here checks or derives values, with three exceptions: two String getters
 * turn null into an empty string, and getMerchantTypeEnum converts the numeric merchant type
 * through MerchantType. Gson fills the fields directly rather than through the setters, so
 * renaming an accessor leaves the JSON unchanged, while editing a @SerializedName value changes
 * which key is read and written.
 */
package com.velvorix.Models.productModels;

import com.velvorix.enums.MerchantType;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape. Adding,
 * removing or retyping a field changes that value, and copies serialized before the change can
 * then no longer be read back.
 */
public class DiscountCard implements Serializable {

    /**
     * Primitive fields keep their default (false or 0) when the key is missing or its JSON value
     * is null, because Gson never assigns null to a primitive. A false or 0 here therefore cannot
     * be told apart from an absent value.
     */
    @SerializedName("alwaysOpen")
    @Expose
    private boolean alwaysOpen;
    @SerializedName("branchCount")
    @Expose
    private long branchCount;
    @SerializedName("cssClass")
    @Expose
    private String cssClass;
    @SerializedName("coverImageUrl")
    @Expose
    private String coverImageUrl;
    @SerializedName("coverImageThumb")
    @Expose
    private String coverImageThumb;

    @SerializedName("categoryId")
    @Expose
    private long categoryId;
    /**
     * The explicit null matches the default. Gson replaces it with a list only when the key is
     * present with an array, so getBranches can return null. The Branch element type comes from
     * the field's generic type, which Gson reads at runtime.
     */
    @SerializedName("branches")
    @Expose
    private List<Branch> branches = null;


    @SerializedName("popular")
    @Expose
    private long popular;
    @SerializedName("featured")
    @Expose
    private long featured;
    @SerializedName("highest")
    @Expose
    private long highest;


    /**
     * These accessors sit above the field they use, declared further down; Java lets methods refer
     * to later fields, so the order has no effect.
     */
    public long getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(long merchantId) {
        this.merchantId = merchantId;
    }

    @SerializedName("businessName")
    @Expose
    private String businessName;
    @SerializedName("merchantId")
    @Expose
    private long merchantId;
    @SerializedName("businessPhone")
    @Expose
    private String businessPhone;
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("createdOn")
    @Expose
    private String createdOn;
    @SerializedName("lastModifiedOn")
    @Expose
    private String lastModifiedOn;
    /**
     * Fields typed Object take whatever shape the JSON value has. Gson builds a Map for an object,
     * a List for an array, a Double for any number, a String or Boolean otherwise, and null for
     * JSON null. Callers must check the runtime type before casting.
     */
    @SerializedName("createdBy")
    @Expose
    private Object createdBy;
    @SerializedName("lastModifiedBy")
    @Expose
    private Object lastModifiedBy;
    @SerializedName("isDeleted")
    @Expose
    private boolean isDeleted;
    @SerializedName("totalCount")
    @Expose
    private long totalCount;

    /**
     * Each category level comes as a separate id field and name field. No setter keeps an id and
     * its name matched, so code that changes one must set its partner as well.
     */
    @SerializedName("firstCategoryId")
    @Expose
    private long firstCategoryId;
    @SerializedName("firstCategory")
    @Expose
    private String firstCategory;

    @SerializedName("secondCategoryId")
    @Expose
    private long secondCategoryId;
    @SerializedName("secondCategory")
    @Expose
    private String secondCategory;

    @SerializedName("thirdCategoryId")
    @Expose
    private long thirdCategoryId;
    @SerializedName("thirdCategory")
    @Expose
    private String thirdCategory;
    /**
     * The getter normalises a null icon to an empty string. The field and its setter still hold
     * null exactly as given.
     */
    @SerializedName("categoryIcon")
    @Expose
    private String categoryIcon;
    /**
     * This is stored as a whole number. A JSON value of 12.0 reads as 12, but 12.5 cannot be held
     * exactly as a long, so Gson throws JsonSyntaxException instead of rounding; the same holds
     * for every long field here.
     */
    @SerializedName("customerDiscount")
    @Expose
    private long customerDiscount;
    @SerializedName("resolutionName")
    @Expose
    private String resolutionName;
    @SerializedName("categoryResolutionName")
    @Expose
    private String categoryResolutionName;
    @SerializedName("logoImageUrl")
    @Expose
    private String logoImageUrl;
    @SerializedName("logoImageThumb")
    @Expose
    private String logoImageThumb;
    /**
     * The URLs are held as one String and are not split anywhere in this class.
     */
    @SerializedName("menuImageUrls")
    @Expose
    private String menuImageUrls;
    @SerializedName("startDate")
    @Expose
    private String startDate;
    /**
     * Unlike startDate, this field is typed Object, so it follows the Object-field rule above: a
     * date string arrives as a String, but a numeric value arrives as a Double.
     */
    @SerializedName("endDate")
    @Expose
    private Object endDate;
    @SerializedName("fBpageLink")
    @Expose
    private String fBpageLink;
    @SerializedName("twitterLink")
    @Expose
    private String twitterLink;
    @SerializedName("websiteLink")
    @Expose
    private String websiteLink;
    /**
     * For booleans whose field name starts with is, the accessors are named isIsX and setIsX. Gson
     * ignores these names and uses the key, but bean-based tools derive the property name from the
     * accessors, which here gives isCashOnDelivery.
     */
    @SerializedName("isCashOnDelivery")
    @Expose
    private boolean isCashOnDelivery;
    @SerializedName("isHomeDelivery")
    @Expose
    private boolean isHomeDelivery;
    @SerializedName("isVerified")
    @Expose
    private boolean isVerified;
    @SerializedName("isReservation")
    @Expose
    private boolean isReservation;
    @SerializedName("rating")
    @Expose
    private long rating;
    @SerializedName("merchantTags")
    @Expose
    private String merchantTags;
    @SerializedName("categoryObj")
    @Expose
    private Object categoryObj;
    @SerializedName("subCategoryObj")
    @Expose
    private Object subCategoryObj;
    @SerializedName("finalCategoryObj")
    @Expose
    private Object finalCategoryObj;
    /**
     * The deal and flash flags, their long counterparts, and isFlashActive are independent fields;
     * no accessor derives any one of them from another.
     */
    @SerializedName("isDeal")
    @Expose
    private boolean isDeal;
    @SerializedName("deal")
    @Expose
    private long deal;
    @SerializedName("flash")
    @Expose
    private long flash;
    @SerializedName("isFlash")
    @Expose
    private boolean isFlash;
    @SerializedName("config")
    @Expose
    private String config;

    /**
     * Flash times are kept as raw strings. Nothing here parses them or checks them against
     * isFlashActive.
     */
    @SerializedName("flashStartTime")
    @Expose
    private String flashStartTime;
    @SerializedName("flashEndTime")
    @Expose
    private String flashEndTime;
    @SerializedName("isFlashActive")
    @Expose
    private boolean isFlashActive;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("bannerUrl")
    @Expose
    private String bannerUrl;
    @SerializedName("parentId")
    @Expose
    private long parentId;
    @SerializedName("isCashOnDeliveryEnable")
    @Expose
    private boolean isCashOnDeliveryEnable;
    @SerializedName("isHomeDeliveryEnable")
    @Expose
    private boolean isHomeDeliveryEnable;
    @SerializedName("isReservationEnable")
    @Expose
    private boolean isReservationEnable;
    @SerializedName("merchantBranches")
    @Expose
    private Object merchantBranches;
    @SerializedName("discountType")
    @Expose
    private long discountType;
    @SerializedName("isCustomerAreaEnable")
    @Expose
    private boolean isCustomerAreaEnable;
    @SerializedName("merchantIsDeleted")
    @Expose
    private boolean merchantIsDeleted;
    /**
     * The raw numeric type is stored here, and getMerchantTypeEnum converts it on each call, so
     * the two can never disagree.
     */
    @SerializedName("merchantType")
    @Expose
    private long merchantType;
    @SerializedName("userId")
    @Expose
    private Object userId;
    @SerializedName("branchSortOrder")
    @Expose
    private long branchSortOrder;
    @SerializedName("isPromoEnable")
    @Expose
    private boolean isPromoEnable;

    @SerializedName("isDealEnable")
    @Expose
    private boolean isDealEnable;

    /**
     * This is the only double field, so a distance such as 1.75 keeps its fraction, whereas a long
     * field would reject it. It is 0.0 when the key is absent.
     */
    @SerializedName("minDistance")
    @Expose
    private double minDistance;

    /**
     * Read through getDistanceKey, which never returns null.
     */
    @SerializedName("distanceKey")
    @Expose
    private String distanceKey;


    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getSecondCategory() {
        return secondCategory;
    }

    public void setSecondCategory(String secondCategory) {
        this.secondCategory = secondCategory;
    }

    public String getFirstCategory() {
        return firstCategory;
    }

    public void setFirstCategory(String firstCategory) {
        this.firstCategory = firstCategory;
    }

    public String getCategoryIcon() {
        // The empty-string fallback lets callers use the result without a null check. The other
        // String getters here return null when their key was missing.
        return categoryIcon == null ? "" : categoryIcon;
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getThirdCategory() {
        return thirdCategory;
    }

    public void setThirdCategory(String thirdCategory) {
        this.thirdCategory = thirdCategory;
    }

    public long getCustomerDiscount() {
        return customerDiscount;
    }

    public void setCustomerDiscount(long customerDiscount) {
        this.customerDiscount = customerDiscount;
    }

    public String getFBpageLink() {
        return fBpageLink;
    }

    public void setFBpageLink(String fBpageLink) {
        this.fBpageLink = fBpageLink;
    }

    public String getTwitterLink() {
        return twitterLink;
    }

    public void setTwitterLink(String twitterLink) {
        this.twitterLink = twitterLink;
    }

    public String getWebsiteLink() {
        return websiteLink;
    }

    public void setWebsiteLink(String websiteLink) {
        this.websiteLink = websiteLink;
    }

    public boolean isIsCashOnDelivery() {
        return isCashOnDelivery;
    }

    public void setIsCashOnDelivery(boolean isCashOnDelivery) {
        this.isCashOnDelivery = isCashOnDelivery;
    }

    public boolean isIsHomeDelivery() {
        return isHomeDelivery;
    }

    public void setIsHomeDelivery(boolean isHomeDelivery) {
        this.isHomeDelivery = isHomeDelivery;
    }

    public boolean isIsVerified() {
        return isVerified;
    }

    public void setIsVerified(boolean isVerified) {
        this.isVerified = isVerified;
    }

    public boolean isIsReservation() {
        return isReservation;
    }

    public void setIsReservation(boolean isReservation) {
        this.isReservation = isReservation;
    }

    public long getRating() {
        return rating;
    }

    public void setRating(long rating) {
        this.rating = rating;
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

    public String getCssClass() {
        return cssClass;
    }

    public void setCssClass(String cssClass) {
        this.cssClass = cssClass;
    }

    public long getBranchCount() {
        return branchCount;
    }

    public void setBranchCount(long branchCount) {
        this.branchCount = branchCount;
    }

    public String getMenuImageUrls() {
        return menuImageUrls;
    }

    public void setMenuImageUrls(String menuImageUrls) {
        this.menuImageUrls = menuImageUrls;
    }

    public boolean isAlwaysOpen() {
        return alwaysOpen;
    }

    public void setAlwaysOpen(boolean alwaysOpen) {
        this.alwaysOpen = alwaysOpen;
    }


    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getPopular() {
        return popular;
    }

    public void setPopular(long popular) {
        this.popular = popular;
    }

    public long getFeatured() {
        return featured;
    }

    public void setFeatured(long featured) {
        this.featured = featured;
    }

    /**
     * Returns the list held in the field, not a copy, so changes the caller makes to it show up in
     * this object. It is null when the JSON had no branches key.
     */
    public List<Branch> getBranches() {
        return branches;
    }

    /**
     * Stores the caller's list reference as is. Later changes the caller makes to that list
     * therefore show up here too, and null is accepted.
     */
    public void setBranches(List<Branch> branches) {
        this.branches = branches;
    }

    public long getHighest() {
        return highest;
    }

    public void setHighest(long highest) {
        this.highest = highest;
    }


    public String getResolutionName() {
        return resolutionName;
    }

    public void setResolutionName(String resolutionName) {
        this.resolutionName = resolutionName;
    }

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

    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(long totalCount) {
        this.totalCount = totalCount;
    }


    public long getSecondCategoryId() {
        return secondCategoryId;
    }

    public void setSecondCategoryId(long secondCategoryId) {
        this.secondCategoryId = secondCategoryId;
    }

    public long getThirdCategoryId() {
        return thirdCategoryId;
    }

    public void setThirdCategoryId(long thirdCategoryId) {
        this.thirdCategoryId = thirdCategoryId;
    }

    public String getMerchantTags() {
        return merchantTags;
    }

    public void setMerchantTags(String merchantTags) {
        this.merchantTags = merchantTags;
    }


    public Object getCategoryObj() {
        return categoryObj;
    }

    public void setCategoryObj(Object categoryObj) {
        this.categoryObj = categoryObj;
    }

    public Object getSubCategoryObj() {
        return subCategoryObj;
    }

    public void setSubCategoryObj(Object subCategoryObj) {
        this.subCategoryObj = subCategoryObj;
    }

    public Object getFinalCategoryObj() {
        return finalCategoryObj;
    }

    public void setFinalCategoryObj(Object finalCategoryObj) {
        this.finalCategoryObj = finalCategoryObj;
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

    public long getFirstCategoryId() {
        return firstCategoryId;
    }

    public void setFirstCategoryId(long firstCategoryId) {
        this.firstCategoryId = firstCategoryId;
    }


    public String getCategoryResolutionName() {
        return categoryResolutionName;
    }

    public void setCategoryResolutionName(String categoryResolutionName) {
        this.categoryResolutionName = categoryResolutionName;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getFlashStartTime() {
        return flashStartTime;
    }

    public void setFlashStartTime(String flashStartTime) {
        this.flashStartTime = flashStartTime;
    }

    public String getFlashEndTime() {
        return flashEndTime;
    }

    public void setFlashEndTime(String flashEndTime) {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIsCashOnDeliveryEnable() {
        return isCashOnDeliveryEnable;
    }

    public void setIsCashOnDeliveryEnable(boolean isCashOnDeliveryEnable) {
        this.isCashOnDeliveryEnable = isCashOnDeliveryEnable;
    }

    public boolean isIsHomeDeliveryEnable() {
        return isHomeDeliveryEnable;
    }

    public void setIsHomeDeliveryEnable(boolean isHomeDeliveryEnable) {
        this.isHomeDeliveryEnable = isHomeDeliveryEnable;
    }

    public boolean isIsReservationEnable() {
        return isReservationEnable;
    }

    public void setIsReservationEnable(boolean isReservationEnable) {
        this.isReservationEnable = isReservationEnable;
    }

    public Object getMerchantBranches() {
        return merchantBranches;
    }

    public void setMerchantBranches(Object merchantBranches) {
        this.merchantBranches = merchantBranches;
    }

    public String getCoverImageThumb() {
        return coverImageThumb;
    }

    public void setCoverImageThumb(String coverImageThumb) {
        this.coverImageThumb = coverImageThumb;
    }

    public String getLogoImageThumb() {
        return logoImageThumb;
    }

    public void setLogoImageThumb(String logoImageThumb) {
        this.logoImageThumb = logoImageThumb;
    }

    public long getDiscountType() {
        return discountType;
    }

    public void setDiscountType(long discountType) {
        this.discountType = discountType;
    }

    public boolean isIsCustomerAreaEnable() {
        return isCustomerAreaEnable;
    }

    public void setIsCustomerAreaEnable(boolean isCustomerAreaEnable) {
        this.isCustomerAreaEnable = isCustomerAreaEnable;
    }

    public boolean isMerchantIsDeleted() {
        return merchantIsDeleted;
    }

    public void setMerchantIsDeleted(boolean merchantIsDeleted) {
        this.merchantIsDeleted = merchantIsDeleted;
    }

    public long getMerchantType() {
        return merchantType;
    }

    /**
     * The long is narrowed to int before lookup, which keeps only the low 32 bits: 2 passes as 2,
     * while 4294967298 also becomes 2. Whatever getMerchant returns for an unmatched number is
     * passed straight back.
     */
    public MerchantType getMerchantTypeEnum() {
        return MerchantType.getMerchant((int) merchantType);
    }

    public void setMerchantType(long merchantType) {
        this.merchantType = merchantType;
    }

    public Object getUserId() {
        return userId;
    }

    public void setUserId(Object userId) {
        this.userId = userId;
    }

    public long getBranchSortOrder() {
        return branchSortOrder;
    }

    public void setBranchSortOrder(long branchSortOrder) {
        this.branchSortOrder = branchSortOrder;
    }

    public boolean isIsPromoEnable() {
        return isPromoEnable;
    }

    public void setIsPromoEnable(boolean isPromoEnable) {
        this.isPromoEnable = isPromoEnable;
    }

    public String getBusinessPhone() {
        return businessPhone;
    }

    public void setBusinessPhone(String businessPhone) {
        this.businessPhone = businessPhone;
    }


    /**
     * Unlike the isIsX accessors above, these are named isDealEnable and setDealEnable, so bean
     * tools see a property called dealEnable. Gson still uses the key isDealEnable.
     */
    public boolean isDealEnable() {
        return isDealEnable;
    }

    /**
     * The parameter name differs from the field, so plain assignment without this. reaches the
     * field.
     */
    public void setDealEnable(boolean dealEnable) {
        isDealEnable = dealEnable;
    }

    public double getMinDistance() {
        return minDistance;
    }

    public void setMinDistance(double minDistance) {
        this.minDistance = minDistance;
    }

    /**
     * As with getCategoryIcon, a missing key yields an empty string rather than null, which
     * callers can compare or display directly.
     */
    public String getDistanceKey() {
        return distanceKey == null ? "" : distanceKey;
    }

    public void setDistanceKey(String distanceKey) {
        this.distanceKey = distanceKey;
    }
}
