package com.velvorix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.Models.CategoryModel;
import com.velvorix.R;
import com.velvorix.interfaces.OnItemClickListener;

import java.util.Collections;
import java.util.List;

/**
 * Lists categories and reports the tapped one through the listener; selected items are drawn bold
 * and red.
 */
public class SubCategoriesAdapter extends RecyclerView.Adapter<SubCategoriesAdapter.VideoViewHolder> {

    private List<CategoryModel> items = Collections.emptyList();
    private final OnItemClickListener listener;
    Context mContext;

    public SubCategoriesAdapter(OnItemClickListener listener, List<CategoryModel> items, Context mContext) {
        this.listener = listener;

        // The list is kept, not copied; a null list makes getItemCount throw.
        this.items = items;
        this.mContext = mContext;
    }

    /**
     * Create a new VideoViewHolder and inflate its layout.
     *
     * @param parent   The parent to which the new view will be added after it is bound to
     *                 an adapter position.
     * @param viewType The view type of the new view. (Not used)
     * @return A new VideoViewHolder that holds a View containing a TextView.
     */
    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rowview_text, parent, false);
        return new VideoViewHolder(view, listener);
    }

    /**
     * Populate the contents of the VideoViewHolder's View.
     *
     * @param holder   The ViewHolder which should be updated to represent the contents of the
     *                 item at the given position in the data set.
     * @param position The position of the item within the data set.
     */
    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.bind(items.get(position));
    }


    /**
     * Return the size of the data set.
     *
     * @return The number of items in the data set.
     */
    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Swap the data set and call notifyDataSetChanged().
     *
     * @param items A list containing the data set that this adapter will act on.
     */
    public void swapData(List<CategoryModel> items) {
        // The whole list is redrawn, so selection changes made in place only show after this call
        // or another notify.
        this.items = items;
        notifyDataSetChanged();
    }


    /**
     * Handles click events from the cells in this RecyclerView.
     */
    class VideoViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView)
        TextView textView;
        private final OnItemClickListener listener;
        private CategoryModel item;

        /**
         * Use ButterKnife to bind the ViewHolder instance to the View.
         *
         * @param v View that will hold the ViewHolder.
         */
        public VideoViewHolder(View v, OnItemClickListener listener) {
            super(v);
            this.listener = listener;
            ButterKnife.bind(this, v);
            // One click listener per holder, created once; it reads the current item field so
            // recycled holders report the item they now show.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Item is null if the row is tapped before its first bind.
                    listener.onItemClick(item);
                }
            });
        }

        /**
         * Binds the given category to the ViewHolder.
         *
         * @param item The category this ViewHolder represents in the RecyclerView.
         */
        public void bind(CategoryModel item) {
            this.item = item;
            // Both branches set colour and typeface because recycled views keep the last style.
            if (item.isSelected()) {
                textView.setTextColor(Color.parseColor("#c20004"));
                textView.setTypeface(null, Typeface.BOLD);

            } else {
                textView.setTextColor(Color.parseColor("#000000"));
                textView.setTypeface(null, Typeface.NORMAL);
            }
            textView.setText(item.getTitle());
        }
    }
}
