/*
 * Gives typed getters and setters over one private SharedPreferences file named "preferences",
 * each delegating to a PreferenceHelper method with the stored context, that file name and a key.
 * It covers login, tutorial and remember-me flags, the Firebase token and its update flag, a
 * notification count, serialized User, Customer and LocationModel objects, user and access tokens,
 * a forced-restart flag, the banner list, a card-expired flag and a token-sent flag. Keys come
 * either from constants in this class or from Constants. Nothing is cached, so every read goes to
 * the file and every write is visible to any other instance using the same context.
 */
package com.velvorix.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.velvorix.Constants;
import com.velvorix.Models.loginModels.Customer;
import com.velvorix.Models.loginModels.User;
import com.velvorix.Models.search.LocationModel;

import java.util.ArrayList;
import java.util.List;

public class BasePreferenceHelper extends PreferenceHelper {
    /**
     * Every accessor uses this context, so it must be usable for getSharedPreferences for as long
     * as the helper is used.
     */
    private Context context;



    public BasePreferenceHelper(Context context) {
        this.context = context;
    }

    /**
     * Because all accessors share this file name, each key must be unique across the class; two
     * accessors using the same key would overwrite each other's value.
     */
    private static final String FILENAME = "preferences";
    protected static final String KEY_LOGIN_STATUS = "islogin";
    protected static final String KEY_TUTORIAL = "isViewedTutorial";
    protected static final String KEY_REMEMBER_ME = "rememberMe";
    public static String FORCED_RESTART = "forced_restart";

    /**
     * Key for the banner list that RightSideMenuFragment writes after loading categories.
     */
    protected String BANNERS_LIST = "bannerList";
    protected static final String Firebase_TOKEN = "Firebasetoken";
    protected static final String Firebase_TOKEN_Updated = "FirebasetokenUpdated";
    protected final static String NotificationCount = "NotificationCount";
    protected static final String ACCESS_TOKEN = "accessToken";
    protected String CARD_EXPIRED = "card_expired";

    /**
     * Returns the same file the typed accessors use, for direct reads or edits.
     */
    public SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences(FILENAME, Context.MODE_PRIVATE);
    }

    public void setLoginStatus(boolean status) {
        putBooleanPreference(context, FILENAME, KEY_LOGIN_STATUS, status);
    }

    public boolean isLogin() {
        return getBooleanPreference(context, FILENAME, KEY_LOGIN_STATUS);
    }

    public void setTutorialStatus(boolean status) {
        putBooleanPreference(context, FILENAME, KEY_TUTORIAL, status);
    }

    public boolean isTutorialViewed() {
        return getBooleanPreference(context, FILENAME, KEY_TUTORIAL);
    }

    public void setRememberMe(boolean status) {
        putBooleanPreference(context, FILENAME, KEY_REMEMBER_ME, status);
    }

    public boolean isRememberMe() {
        return getBooleanPreference(context, FILENAME, KEY_REMEMBER_ME);
    }

    // Firebase

    public String getFirebase_TOKEN() {
        return getStringPreference(context, FILENAME, Firebase_TOKEN);
    }

    public void setFirebase_TOKEN(String firebase_TOKEN) {
        putStringPreference(context, FILENAME, Firebase_TOKEN, firebase_TOKEN);
    }

    public boolean isFirebaseTokenUpdated() {
        return getBooleanPreference(context, FILENAME, Firebase_TOKEN_Updated);
    }

    public void setFirebaseTokenUpdated(boolean status) {
        putBooleanPreference(context, FILENAME, Firebase_TOKEN_Updated, status);
    }


    public int getNotificationCount() {
        return getIntegerPreference(context, FILENAME, NotificationCount);
    }

    public void setNotificationCount(int length) {
        putIntegerPreference(context, FILENAME, NotificationCount, length);
    }

    // User
    public void setUser(User user) {
        // The user object is stored under Constants.user and read back by getCurrentUser with
        // User.class as the target type.
        putObject(context, FILENAME, Constants.user, user);
    }

    public void setCustomer(Customer customer) {
        putObject(context, FILENAME, Constants.customer, customer);
    }

    public User getCurrentUser() {
        return getObject(context, FILENAME, Constants.user, User.class);
    }

    public Customer getCustomer() {
        return getObject(context, FILENAME, Constants.customer, Customer.class);
    }

    public String getUserToken() {
        return getStringPreference(context, FILENAME, Constants.userToken);
    }

    public void setUserToken(String userToken) {
        putStringPreference(context, FILENAME, Constants.userToken, userToken);
    }

    /**
     * Deletes a single key from this file; for example, passing Constants.userToken clears what
     * setUserToken stored.
     */
    public void removePreference(String key) {
        removePreference(context, FILENAME, key);
    }

    // Location
    public LocationModel getLocation() {
        return getObject(context, FILENAME, Constants.locationModel, LocationModel.class);
    }

    public void setLocationModel(LocationModel location) {
        putObject(context, FILENAME, Constants.locationModel, location);
    }

    public void setAccessToken(String accessToken) {
        putStringPreference(context, FILENAME, ACCESS_TOKEN, accessToken);
    }

    public String getAccessToken() {
        return getStringPreference(context, FILENAME, ACCESS_TOKEN);
    }

    public boolean isForcedRestart() {
        return getBooleanPreference(context, FILENAME, FORCED_RESTART);
    }

    public void setForcedRestart(boolean forcedRestart) {
        putBooleanPreference(context, FILENAME, FORCED_RESTART, forcedRestart);
    }


    /**
     * saveArrayList takes its arguments in the order context, list, key, file, unlike the other
     * helpers, which take file before key.
     */
    public void setBannerList(List<String> banners) {
        saveArrayList(context, banners, BANNERS_LIST, FILENAME);
    }

    public ArrayList<String> getBannerList() {
        return getArrayList(context, BANNERS_LIST, FILENAME);
    }

    public Boolean isCardExpired() {
        return getBooleanPreference(context, FILENAME, Constants.card_expired);
    }

    public void setCardExpired(Boolean reached) {
        putBooleanPreference(context, FILENAME, Constants.card_expired, reached);
    }

    /**
     * Reads the token-sent flag; the overload taking a Boolean writes the same
     * Constants.did_send_token key.
     */
    public Boolean didSendToken() {
        return getBooleanPreference(context, FILENAME, Constants.did_send_token);
    }

    public void didSendToken(Boolean isSent) {
        putBooleanPreference(context, FILENAME, Constants.did_send_token, isSent);
    }
}
