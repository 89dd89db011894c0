/*
 * Lists branches in a RecyclerView with location, opening hours and phone number. It also shows or
 * hides an outside "no items" TextView depending on whether any rows exist. Rows come from
 * filterList, a copy of items made in the constructor and again in swapData. Tapping a row hands
 * that row's Branch to the OnItemClickListener.
 */
package com.velvorix.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.Models.productModels.Branch;
import com.velvorix.R;
import com.velvorix.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BranchAdapter extends RecyclerView.Adapter<BranchAdapter.VideoViewHolder> {

    private final OnItemClickListener listener;
    Context mContext;
    /**
     * The empty default is always overwritten by the constructor.
     */
    private List<Branch> items = Collections.emptyList();
    /**
     * The list actually shown; onBindViewHolder and getItemCount read this list, not items.
     */
    private ArrayList<Branch> filterList;
    TextView noItemsView;

    public BranchAdapter(OnItemClickListener listener, List<Branch> items, Context mContext
            , TextView noItemView) {
        this.listener = listener;
        this.items = items;
        this.mContext = mContext;
        filterList = new ArrayList<>();
        // Copying means later edits to the caller's list do not change the rows until swapData is
        // called.
        filterList.addAll(this.items);
        this.noItemsView = noItemView;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowview_branches, parent, false);
        return new VideoViewHolder(layoutView, listener);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bind(filterList.get(position));
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls getItemCount often, so this side effect keeps the empty-state view in
        // step with filterList after every swapData.
        if (filterList.size() == 0)
            noItemsView.setVisibility(View.VISIBLE);
        else
            noItemsView.setVisibility(View.GONE);
        return filterList.size();
    }

    public void swapData(List<Branch> data) {
        items = data;
        filterList = new ArrayList<>();
        filterList.addAll(this.items);
        this.notifyDataSetChanged();
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        private final OnItemClickListener listener;
        @BindView(R.id.tvLocation)
        TextView tvLocation;
        @BindView(R.id.guideline4)
        Guideline guideline4;
        @BindView(R.id.tvTiming)
        TextView tvTiming;
        @BindView(R.id.tvContact)
        TextView tvContact;
        private Branch item;


        /**
         * One click listener per holder; it reads the item field that bind sets, so a recycled
         * holder reports the branch it currently shows.
         */
        public VideoViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(item);
                }
            });
        }

        public void bind(final Branch item) {
            this.item = item;
            tvLocation.setText(String.format(Locale.US, mContext.getString(R.string.__s__s), item.getName(), item.getCity()));
            // When timing is disabled, the timing line is hidden completely.
            if (item.isDisableTiming())
                tvTiming.setVisibility(View.GONE);
            else {
                tvTiming.setVisibility(View.VISIBLE);
                // Only when both opening and closing times equal the empty_timing string, ignoring
                // case, is always_open shown; otherwise both times fill the open__s__s template. A
                // null opening or closing time throws here.
                if (item.getOpeningTime().equalsIgnoreCase(mContext.getString(R.string.empty_timing)) && item.getClosingTime().equalsIgnoreCase(mContext.getString(R.string.empty_timing)))
                    tvTiming.setText(mContext.getString(R.string.always_open));
                else
                    tvTiming.setText(String.format(Locale.US, mContext.getString(R.string.open__s__s), item.getOpeningTime(), item.getClosingTime()));
            }


            // A null phone number hides the contact line, but an empty string still leaves it
            // visible.
            if (item.getPhoneNumber() != null) {
                tvContact.setVisibility(View.VISIBLE);
                tvContact.setText(item.getPhoneNumber());
            } else
                tvContact.setVisibility(View.GONE);

        }

    }
}
