/*
 * Builds and shows a titleless dialog with a transparent background that closes only through its
 * own controls. The recharge control opens a RechargeCardDialog on the same context and then
 * dismisses this one; the dismiss icon just closes it.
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

public class CardExpiredDialog extends Dialog {

    public CardExpiredDialog(@NonNull Context context) {
        super(context);
    }

    public CardExpiredDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static void showDialog(Context context) {
        CardExpiredDialog dialog = new CardExpiredDialog(context, R.style.DialogSlideUp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and outside touches do nothing, so the two listeners below are the only
        // ways out.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_expired_card);
        TextView body = dialog.findViewById(R.id.dialog_body);
        dialog.findViewById(R.id.tv_recharge).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The recharge dialog is built and shown before this one is dismissed, and context
                // must be an Activity for its later request.
                new RechargeCardDialog(context).showDialog(context);
                dialog.dismiss();

            }
        });
        dialog.findViewById(R.id.ivDismissDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public interface DialogClick {
        public void onDismiss(CardExpiredDialog dialog);
    }
}
