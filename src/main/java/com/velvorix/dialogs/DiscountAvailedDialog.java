/*
 * Shows a non-cancelable dialog whose message is built from the discount text, and returns it. The
 * dismiss icon is the only way to close it; it closes the dialog and then reports to the caller
 * through DialogClick.
 */
package com.velvorix.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.velvorix.R;

import java.util.Locale;

public class DiscountAvailedDialog extends Dialog {

    public DiscountAvailedDialog(@NonNull Context context) {
        super(context);
    }

    public DiscountAvailedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static DiscountAvailedDialog showDialog(String discount, DialogClick dialogClick, Context context) {
        DiscountAvailedDialog dialog = new DiscountAvailedDialog(context, R.style.DialogSlideUp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_discount_availed);
         TextView body = dialog.findViewById(R.id.dialog_body);
         // The string resource is a format pattern with one slot for discount; Locale.US keeps the
         // formatting the same whatever the device language.
         body.setText(String.format(Locale.US,context.getString(R.string.congratulations_discount),discount));
         dialog.findViewById(R.id.ivDismissDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The callback runs after dismiss, so it sees a closed dialog; dialogClick must
                // not be null or the click throws.
                dialogClick.onDismiss(dialog);
            }
        });
        dialog.show();
        return dialog;
    }

    public interface DialogClick {
        public void onDismiss(DiscountAvailedDialog dialog);
    }
}
