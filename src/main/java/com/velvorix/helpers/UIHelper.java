/*
 * Static helpers for small UI tasks: toasts, a shake for a field with bad input, Glide image
 * loading, a fade-in list animation, dp-to-pixel conversion, full-screen flag toggling and a login
 * prompt. The three public toast methods differ only in duration and position, and all of them go
 * through one private builder. showError measures its shake with dpToPx, so the distance scales
 * with screen density. Nothing is stored between calls.
 */
package com.velvorix.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.velvorix.R;

public class UIHelper {

    public static void showShortToastInCenter(Context context, String message) {
        showToast(context, message, Toast.LENGTH_SHORT, true);
    }

    public static void showLongToastInCenter(Context context, String message) {
        showToast(context, message, Toast.LENGTH_LONG, true);
    }

    /**
     * Although it takes an Activity, it differs from the other toasts only by keeping the default
     * toast position.
     */
    public static void showShortToastNormal(Activity activity, String message) {
        showToast(activity, message, Toast.LENGTH_SHORT, false);
    }

    private static void showToast(Context context, String message, int duration, boolean center) {
        Toast toast = Toast.makeText(context, message, duration);
        if (center)
            toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Shakes the field and puts the cursor in it. */
    public static void showError(Activity activity, EditText editText) {
        // The field moves up to 8 dp to the right of its own position; at density 2.0 that is 16
        // px.
        TranslateAnimation shake = new TranslateAnimation(0, dpToPx(8, activity), 0, 0);
        shake.setDuration(400);
        // CycleInterpolator(3) runs the move out and back three times within 400 ms, so the field
        // ends where it started.
        shake.setInterpolator(new CycleInterpolator(3));
        editText.startAnimation(shake);
        editText.requestFocus();
    }

    public static void setGlideImage(Context context, ImageView imageView, String url, ImageView.ScaleType scaleType) {
        // The scale type is set before Glide loads, so it already applies when the image arrives.
        imageView.setScaleType(scaleType);
        Glide.with(context).load(url).into(imageView);
    }

    public static void setAnimationOnRecycler(RecyclerView recyclerView) {
        AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(300);
        // Each child starts its fade 0.1 × 300 ms = 30 ms after the one before it, and the
        // animation plays on the list's next layout.
        recyclerView.setLayoutAnimation(new LayoutAnimationController(fadeIn, 0.1f));
    }

    public static int dpToPx(int dp, Context context) {
        // The result is truncated: 8 dp at density 1.5 gives 12 px, and 3 dp gives 4.5, which
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void hideStatusBar(Window window) {
        // showStatusBar clears this same flag, so the two calls undo each other.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void showStatusBar(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Asks a guest to log in; the listener runs on OK. */
    public static AlertDialog createLoginFirst(Activity activity, DialogInterface.OnClickListener onLogin) {
        // Cancel has no listener and only dismisses the dialog; the dialog is created but not
        // shown, so the caller must call show().
        return new AlertDialog.Builder(activity)
                .setMessage(R.string.login_first)
                .setPositiveButton(R.string.login, onLogin)
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
