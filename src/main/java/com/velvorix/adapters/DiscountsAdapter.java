/*
 * Turns a list of CardsType values into cards whose view type is the type's index from
 * CardsType.getCard, so onCreateViewHolder can map the index back to a type. Each holder sets its
 * title, its action text and its click handler once, when it is created. Every click goes through
 * onCardClick, which reads the product's DiscountCard and then hands the type to the listener,
 * shows a dialog, opens the dialer or calls the web service, depending on the type.
 */
package com.velvorix.adapters;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvorix.Models.productModels.DiscountCard;
import com.velvorix.Models.productModels.ProductModel;
import com.velvorix.R;
import com.velvorix.dialogs.CardExpiredDialog;
import com.velvorix.enums.CardsType;
import com.velvorix.helpers.BasePreferenceHelper;
import com.velvorix.interfaces.OnItemClickListener;
import com.velvorix.retrofit.ResponseWrapper;
import com.velvorix.retrofit.WebServices;
import com.google.gson.JsonElement;

import java.util.List;

/**
 * One card per CardsType of the merchant: Visit opens the discount screen (or the card-expired
 * notice), Call dials the business phone, OrderOnline and PromoMerchant fetch a promo code.
 */
public class DiscountsAdapter extends RecyclerView.Adapter<DiscountsAdapter.CardViewHolder> {

    // Indexed by CardsType.getCard: Call, Visit, OrderOnline, PromoMerchant.
    private static final int[] TITLES = {R.string.detail_card_call, R.string.detail_card_visit, R.string.detail_card_order_online, R.string.detail_card_promo};
    /**
     * Uses the same index order as TITLES; OrderOnline and PromoMerchant both show the
     * get-promo-code label.
     */
    private static final int[] ACTIONS = {R.string.detail_call_now, R.string.detail_avail_discount, R.string.detail_get_promo_code, R.string.detail_get_promo_code};

    private final OnItemClickListener listener;
    private final List<CardsType> items;
    private final Activity activity;
    private final ProductModel productModel;

    public DiscountsAdapter(OnItemClickListener listener, List<CardsType> items, Activity activity, ProductModel productModel) {
        this.listener = listener;
        this.items = items;
        this.activity = activity;
        this.productModel = productModel;
    }

    /**
     * Returns the type's index, for example 1 for Visit, so RecyclerView keeps a separate pool of
     * holders for each card type.
     */
    @Override
    public int getItemViewType(int position) {
        return CardsType.getCard(items.get(position));
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the index returned by getItemViewType, and CardsType.getCard(int) turns it
        // back into the type this holder is built for.
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rowview_discount_card, parent, false), CardsType.getCard(viewType));
    }

    @Override
    public void onBindViewHolder(CardViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private void onCardClick(CardsType type) {
        DiscountCard card = productModel.getDiscountCard();
        switch (type) {
            case Visit:
                // The expiry flag is read from preferences on every click, so a value saved
                // elsewhere takes effect on the next tap.
                if (new BasePreferenceHelper(activity).isCardExpired())
                    CardExpiredDialog.showDialog(activity);
                else
                    listener.onItemClick(type);
                break;
            case Call:
                // ACTION_DIAL only fills the number into the dialer and leaves placing the call to
                // the user, so no call permission is needed.
                activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + card.getBusinessPhone())));
                break;
            default:
                // Every type other than Visit and Call ends up here. The merchant id is sent as a
                // string.
                new WebServices(activity).generatePromoCode(String.valueOf(card.getMerchantId()), new WebServices.IRequestJsonDataCallBack() {
                    @Override
                    public void requestDataResponse(ResponseWrapper response) {
                        // The result is a JsonElement. A primitive is shown as its plain text, so
                        // a string code shows without quotes, while an object or array is shown in
                        // its JSON form.
                        JsonElement code = (JsonElement) response.getResult();
                        new AlertDialog.Builder(activity).setTitle(R.string.detail_your_promo_code)
                                .setMessage(code.isJsonPrimitive() ? code.getAsString() : code.toString())
                                .setPositiveButton(android.R.string.ok, null).show();
                    }

                    @Override
                    public void onError() {
                    }
                });
        }
    }

    /**
     * Declared as an inner class so its click handler can call the adapter's onCardClick.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        CardViewHolder(View itemView, final CardsType type) {
            super(itemView);
            // One index chooses both the title and the action label. The type is captured as final
            // so the click handler knows which card it belongs to.
            int index = CardsType.getCard(type);
            ((TextView) itemView.findViewById(R.id.tvCardTitle)).setText(TITLES[index]);
            TextView tvCardAction = itemView.findViewById(R.id.tvCardAction);
            tvCardAction.setText(ACTIONS[index]);
            tvCardAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onCardClick(type);
                }
            });
        }
    }
}
