/*
 * Maps card types to and from int codes 0 to 3 in declaration order; getCard(int) and
 * getCard(CardsType) undo each other for those codes.
 */
package com.velvorix.enums;

public enum CardsType {
    Call, Visit, OrderOnline,PromoMerchant;

    public static CardsType getCard(int type){
       switch (type){
           case 0:
               return Call;
           case 1:
               return Visit;
           case 2:
               return OrderOnline;
           case 3:
               return PromoMerchant;
       }
       // Any other code, such as -1 or 7, falls back to Call, so it comes back from getCard(Call)
       // as 0.
       return Call;
    }

    public static int getCard(CardsType cardsType){
        int i = 0;
        switch (cardsType){
            case Call:
                i = 0;
                break;
            case Visit:
                i = 1;
                break;
            case OrderOnline:
                i = 2;
                break;
            case PromoMerchant:
                i = 3;
                break;
        }
        return i;
    }
}
