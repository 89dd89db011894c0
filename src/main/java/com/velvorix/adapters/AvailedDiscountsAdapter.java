/*
 * Shows the discounts a user has availed in a RecyclerView, one row per AvailedDiscount with
 * merchant name, total amount, amount saved and date. onCreateViewHolder inflates a row, the
 * holder's constructor binds its TextViews with ButterKnife, and bind fills them. swapData
 * installs a copy of a new list and redraws all rows.
 */
package com.velvorix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.Models.productModels.AvailedDiscount;
import com.velvorix.R;
import com.velvorix.helpers.DateFormatter;
import com.velvorix.interfaces.OnItemClickListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AvailedDiscountsAdapter extends RecyclerView.Adapter<AvailedDiscountsAdapter.AvailedDiscountsViewHolder> {

    private final OnItemClickListener listener;
    Context mContext;
    /**
     * The pattern prints at most two decimals and drops trailing zeros, so 1250.50 shows as
     * "1250.5" and 99.999 rounds to "100"; symbols follow the default locale.
     */
    DecimalFormat formater = new DecimalFormat("#.##");

    private List<AvailedDiscount> items = new ArrayList<>();

    public AvailedDiscountsAdapter(OnItemClickListener listener, List<AvailedDiscount> items, Context mContext) {
        this.listener = listener;
        // The caller's list is kept by reference, so changes to it show after the next notify.
        this.items = items;
        this.mContext = mContext;
    }

    @Override
    public AvailedDiscountsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowview_availed_discounts, parent, false);
        return new AvailedDiscountsViewHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(AvailedDiscountsViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the shown rows with data; the list passed to the constructor is left as it was.
     */
    public void swapData(List<AvailedDiscount> data) {
        // A null list throws NullPointerException from the ArrayList copy constructor.
        items = new ArrayList<>(data);
        this.notifyDataSetChanged();
    }

    class AvailedDiscountsViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_product_name)
        TextView tvProductName;
        @BindView(R.id.tv_actual_price)
        TextView tvActualPrice;
        @BindView(R.id.tv_discounted_price)
        TextView tvDiscountedPrice;
        @BindView(R.id.tv_avail_date)
        TextView tvAvailDate;

        private AvailedDiscountsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(final AvailedDiscount item) {
            tvProductName.setText(item.getMerchantName());
            // The formatted number goes into the rs__s resource template as a string argument.
            tvActualPrice.setText(String.format(Locale.US, mContext.getString(R.string.rs__s), String.valueOf(formater.format(item.getTotalAmount()))));
            // Saved amount is total minus net, for example total 1500 and net 1200 give 300, shown
            // as "300".
            double savedAmount=(item.getTotalAmount()-item.getNetAmount());
            tvDiscountedPrice.setText(String.format(Locale.US, mContext.getString(R.string.rs__s), String.valueOf(formater.format(savedAmount))));

            // Values of ten characters or fewer are shown unchanged, and longer ones go through
            // DateFormatter.getDateOnly; a null date throws here.
            if (item.getAvailDate().length() <= 10)
                tvAvailDate.setText(item.getAvailDate());
            else
                tvAvailDate.setText(DateFormatter.getDateOnly(item.getAvailDate()));


        }

    }
}
