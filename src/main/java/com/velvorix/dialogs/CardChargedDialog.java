/*
 * Shows a message in a title-less, non-cancelable dialog with a transparent window and a dismiss
 * icon, using the slide-up dialog style.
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

/**
 * Shows a server message (recharge result or version update text) with a close button.
 */
public class CardChargedDialog extends Dialog {

    public CardChargedDialog(@NonNull Context context) {
        super(context);
    }

    public CardChargedDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Builds and shows a new dialog instead of using the instance it is called on, so callers need
     * an instance only to reach this method.
     */
    public void showDialog(String message, Context context) {
        final CardChargedDialog dialog = new CardChargedDialog(context, R.style.DialogSlideUp);
        // A transparent window background lets the layout's own background show in place of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // requestWindowFeature must run before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because Back and taps outside are ignored, the dismiss icon is the only way to close the
        // dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_card_charged);
        TextView body = dialog.findViewById(R.id.dialog_body);
        body.setText(message);
        dialog.findViewById(R.id.ivDismissDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
