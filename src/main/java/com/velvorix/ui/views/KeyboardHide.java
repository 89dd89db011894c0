/*
 * Static shortcut that hides the soft keyboard by passing the activity to Helper.hideKeyboard.
 */
package com.velvorix.ui.views;

import android.app.Activity;

import com.velvorix.helpers.Helper;

public class KeyboardHide {

    public static void hideSoftKeyboard(Activity activity) {
        Helper.hideKeyboard(activity);
    }
}
