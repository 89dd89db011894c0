package com.velvorix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import androidx.annotation.NonNull;

import com.velvorix.R;

/**
 * Offers a shared slide-up instance through getInstance and a fresh small dialog through
 * showDialog.
 */
public class BolDialog extends Dialog {
    private static BolDialog bolDialog;

    public static BolDialog getInstance(Context context) {
        // The shared dialog is rebuilt for a caller on another activity, so it is never tied to one
        // that is gone.
        if (bolDialog == null || bolDialog.getOwnerActivity() != context) bolDialog = new BolDialog(context, R.style.DialogSlideUp);
        return bolDialog;
    }

    public BolDialog(@NonNull Context context) {
        super(context);
    }

    public BolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }

    public static BolDialog showDialog(Context context) {
        BolDialog bolDialog = new BolDialog(context, R.style.DialogSimple);
        // Callers must handle null when no window exists.
        if (bolDialog.getWindow() == null) return null;
        bolDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView or the platform throws.
        bolDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bolDialog.setContentView(R.layout.dialog_bol_dialog_small);
        return bolDialog;
    }

    public void showView() {
        // Acts on the static shared instance, not on this object, so getInstance must have run
        // first. The feature and the content are set once; a later call shows the same view.
        bolDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (!bolDialog.getWindow().hasFeature(Window.FEATURE_NO_TITLE)) {
            bolDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            bolDialog.setContentView(R.layout.dialog_bol_dialog);
        }
        bolDialog.show();
    }
}
