/*
 * Asks for a card number in a non-cancelable dialog and sends it through WebServices.rechargeCard.
 * showDialog is called on one instance but builds and shows a second one. rechargeCard receives
 * that shown dialog and, on success or error, dismisses it and the calling instance. Success
 * broadcasts ON_CARD_RECHARGE with an empty payload; failure shows a generic error toast.
 */
package com.velvorix.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.velvorix.AppController;
import com.velvorix.R;
import com.velvorix.enums.Events;
import com.velvorix.helpers.Helper;
import com.velvorix.helpers.UIHelper;
import com.velvorix.retrofit.WebServices;

public class RechargeCardDialog extends Dialog {

    public RechargeCardDialog(@NonNull Context context) {
        super(context);
    }

    public RechargeCardDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public void showDialog(final Context context) {
        WebServices.performPushWork(context);
        final RechargeCardDialog dialog = new RechargeCardDialog(context, R.style.DialogSlideUp);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_card_recharge);
        final EditText cardNo = dialog.findViewById(R.id.edit_card_no);
        dialog.findViewById(R.id.ivDismissDialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty field is stopped here with a toast; any other text, spaces
                // included, goes to the request unchanged.
                if (cardNo.getText().toString().equals("")) {
                    UIHelper.showShortToastInCenter(context, context.getString(R.string.enter_card_no));
                } else {
                    rechargeCard(context, cardNo.getText().toString(), dialog);
                }
            }
        });

        dialog.show();
    }

    public void rechargeCard(Context context, String cardNo, Dialog dialog) {
        // context must be an Activity, or the cast throws ClassCastException before any request is
        // made.
        new WebServices((Activity) context).rechargeCard(context, cardNo, new WebServices.IRequestVersionCallBack() {
            @Override
            public void requestDataResponse() {
                // Listeners of ON_CARD_RECHARGE are told first, then both dialogs close.
                AppController.broadcastEvent(Events.ON_CARD_RECHARGE, "");
                dialog.dismiss();
                RechargeCardDialog.this.dismiss();

            }

            @Override
            public void onError() {
                dialog.dismiss();
                RechargeCardDialog.this.dismiss();
                // Both dialogs close before the toast, so the user must reopen the flow to try
                // again.
                Helper.showToast(context, context.getString(R.string.something_went_wrong));
            }
        });
    }

    public interface DialogClick {
        public void onDismiss(RechargeCardDialog dialog);
    }
}
