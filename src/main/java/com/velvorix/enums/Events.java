/*
 * Holds distinct int event codes, 1 through 12, passed to AppController.broadcastEvent, as the
 * recharge flow does with ON_CARD_RECHARGE. Listeners tell events apart by these values, so a new
 * code must not reuse one.
 */
package com.velvorix.enums;

public class Events {
    public static final int CATEGORY_SELECTED = 1;
    public static final int CATEGORY_REMOVED = 2;
    public static final int ON_LOCATION_SELECTED = 3;
    public static final int CATEGORY_FILTER_SELECTED = 4;
    public static final int ON_PROFILE_UPDATED = 5;
    public static final int ON_LOCATION_PERMISSION_CHANGE = 6;
    public static final int ON_LOCATION_RECEIVE = 7;
    public static final int ON_BANNERS_FETHCED = 8;
    public static final int ON_LOCATION_RESOLUTION_DENY = 9;
    public static final int ON_LOCATION_RESOLUTION_ALLOW = 10;
    public static final int ON_CARD_RECHARGE = 11;
    public static final int ON_EXPIRY_UPDATE = 12;
}
