/*
 * Pairs a DiscountCard with a FlashDiscount, both read from JSON, and adds display values: a
 * branch name, a category colour, an expiry date, a message and a validity flag. Only the two
 * nested objects carry @SerializedName and @Expose. The other fields are matched by field name,
 * and a Gson set to exclude fields without @Expose skips them.
 */
package com.velvorix.Models.productModels;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductModel implements Serializable {

    private String branchNameToDisplay;
    /**
     * This is an int that stays 0 until it is set. Nothing in this class assigns or converts it.
     */
    private int categoryColor;
    @SerializedName("discountCard")
    @Expose
    private DiscountCard discountCard;
    @SerializedName("flashDiscount")
    @Expose
    private FlashDiscount flashDiscount;
    private String expiryDate;
    private String message;
    /**
     * The flag stays false until setBolwalaValid is called. Its accessors form the bean property
     * bolwalaValid, while Gson would match the field name isBolwalaValid.
     */
    private boolean isBolwalaValid;

    public DiscountCard getDiscountCard() {
        return discountCard;
    }

    public void setDiscountCard(DiscountCard discountCard) {
        this.discountCard = discountCard;
    }

    public FlashDiscount getFlashDiscount() {
        return flashDiscount;
    }

    public void setFlashDiscount(FlashDiscount flashDiscount) {
        this.flashDiscount = flashDiscount;
    }


    public int getCategoryColor() {
        return categoryColor;
    }

    public void setCategoryColor(int categoryColor) {
        this.categoryColor = categoryColor;
    }

    public String getBranchNameToDisplay() {
        return branchNameToDisplay;
    }

    public void setBranchNameToDisplay(String branchNameToDisplay) {
        this.branchNameToDisplay = branchNameToDisplay;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getExpiryDate() {
        return expiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public boolean isBolwalaValid() {
        return isBolwalaValid;
    }

    public void setBolwalaValid(boolean bolwalaValid) {
        isBolwalaValid = bolwalaValid;
    }
}
