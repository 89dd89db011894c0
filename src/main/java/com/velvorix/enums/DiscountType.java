/*
 * Converts discount types to and from int codes 0, 1 and 2, in declaration order.
 */
package com.velvorix.enums;

public enum DiscountType {
    FLAT, UPTO, BUY1GET1;

    public static DiscountType getDiscount(int type){
       switch (type){
           case 0:
               return FLAT;
           case 1:
               return UPTO;
           case 2:
               return BUY1GET1;
       }
       // Unknown codes map to FLAT, so getDiscount(getDiscount(5)) yields 0.
       return FLAT;
    }

    /**
     * A null type throws NullPointerException at the switch.
     */
    public static int getDiscount(DiscountType type){
        int i = 0;
        switch (type){
            case FLAT:
                i = 0;
                break;
            case UPTO:
                i = 1;
                break;
            case BUY1GET1:
                i = 2;
                break;
        }
        return i;
    }
}
