/*
 * Shows each string of an array as one row of a RecyclerView. onCreateViewHolder builds a bare
 * styled TextView that is the whole row, the holder keeps it as a TextView, and onBindViewHolder
 * writes the string at the row's position into it.
 */
package com.velvorix.adapters;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvorix.helpers.UIHelper;

public class SimpleRVAdapter
        extends RecyclerView.Adapter<SimpleRVAdapter.SimpleViewHolder> {

    /**
     * Kept by reference, not copied, and the row count follows its length.
     */
    private String[] dataSource;

    public SimpleRVAdapter(String[] dataArgs) {
        dataSource = dataArgs;
    }


    public static class SimpleViewHolder
            extends RecyclerView.ViewHolder {

        public TextView textView;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder passes a TextView as the item view.
            textView = (TextView) itemView;
        }
    }


    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView v = new TextView(parent.getContext());
        // The dp result is already in pixels, so setTextSize takes it as pixels.
        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, UIHelper.dpToPx(6,parent.getContext()));
        v.setTextColor(Color.parseColor("#2D3E55"));
        return new SimpleViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        // position runs from 0 to length minus 1, as bounded by getItemCount.
        holder.textView.setText(dataSource[position]);
    }

    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return dataSource.length;
    }

}
