/*
 * Converts merchant types to and from int codes 0 to 4 in declaration order; the two getMerchant
 * overloads undo each other for those codes.
 */
package com.velvorix.enums;

public enum MerchantType {
    Physical, Online, Both,PromoMerchant,ComingSoon;

    public static MerchantType getMerchant(int type){
       switch (type){
           case 0:
               return Physical;
           case 1:
               return Online;
           case 2:
               return Both;
           case 3:
               return PromoMerchant;
           case 4:
               return ComingSoon;
       }
       // Out-of-range codes such as 5 or -1 become Physical, which maps back to 0.
       return Physical;
    }

    public static int getMerchant(MerchantType merchantType){
        int i = 0;
        // A null merchantType throws NullPointerException here.
        switch (merchantType){
            case Physical:
                i = 0;
                break;
            case Online:
                i = 1;
                break;
            case Both:
                i = 2;
                break;
            case PromoMerchant:
                i = 3;
                break;
            case ComingSoon:
                i = 4;
                break;
        }
        return i;
    }
}
