/*
 * Static helpers with no state of their own, each a thin wrapper over an Android service, system
 * setting or intent. The validation methods come in pairs. Each toast-showing method delegates the
 * test to its WithoutToast twin and shows the given message only when that test fails, so both
 * versions always agree on what counts as valid.
 */
package com.velvorix.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.velvorix.R;

public class Helper {

    public static boolean isNetworkConnected(Context context, boolean showMessage) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline instead of causing a failure.
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        // The toast appears only when the caller asks for it; the result is returned either way.
        if (!connected && showMessage)
            UIHelper.showShortToastInCenter(context, context.getString(R.string.no_internet_connection));
        return connected;
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isValidField(Context context, String value, String message) {
        if (isValidFieldWithoutToast(context, value, message))
            return true;
        UIHelper.showShortToastInCenter(context, message);
        return false;
    }

    public static boolean isValidFieldWithoutToast(Context context, String value, String message) {
        // Null fails, and whitespace-only input counts as empty: "  " fails while " a " passes.
        return value != null && !value.trim().isEmpty();
    }

    /** True when the value, trimmed first if asked, has at least the given length. */
    public static boolean isValidLength(Context context, String value, String message, boolean trim, int length) {
        if (isValidLengthWithoutToast(context, value, message, trim, length))
            return true;
        UIHelper.showShortToastInCenter(context, message);
        return false;
    }

    public static boolean isValidLengthWithoutToast(Context context, String value, String message, boolean trim, int length) {
        // With trim true, " abc " has length 3, so a minimum of 4 fails. With trim false the same
        // value has length 5 and passes.
        return value != null && (trim ? value.trim() : value).length() >= length;
    }

    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Without a focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (focus != null && manager != null)
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void darkenStatusBar(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, color));
        // The light status bar flag, which gives dark icons, exists from API 23. On older systems
        // only the color changes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static String getAndroidUniqueDeviceId(Context context) {
        // Reads ANDROID_ID from the system's secure settings.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static int inverseVisibility(int visibility) {
        // Toggles between shown and hidden: VISIBLE gives GONE, while both GONE and INVISIBLE give
        // VISIBLE.
        return visibility == View.VISIBLE ? View.GONE : View.VISIBLE;
    }

    public static void openURL(Context context, String url) {
        // Any string Uri.parse accepts goes out as ACTION_VIEW, so tel:, mailto: and web links all
        // open here. startActivity throws ActivityNotFoundException when no app handles the Uri.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void shareText(Context context, String text) {
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        // A null chooser title leaves the system's default title in place.
        context.startActivity(Intent.createChooser(share, null));
    }

    public static void setControlStream(Activity activity, int stream) {
        activity.setVolumeControlStream(stream);
    }
}
