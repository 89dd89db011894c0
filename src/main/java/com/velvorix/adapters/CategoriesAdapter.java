/*
 * Builds the rows of a side menu of categories, each with an icon and a title, and highlights one
 * selected row. selectedValue holds the zero-based index of the highlighted row. A row click first
 * reports the category and its position to ResideMenuCallBack, then moves the highlight there and
 * redraws. swapData replaces the category list.
 */
package com.velvorix.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvorix.Models.CategoryModel;
import com.velvorix.R;
import com.velvorix.interfaces.ResideMenuCallBack;

import java.util.List;

public class CategoriesAdapter extends BaseAdapter {
    
    /**
     * Static, so every instance shares it, and each new constructor call replaces it.
     */
    private static LayoutInflater inflater = null;
    Context context;
    int selectedValue = 0;
    ResideMenuCallBack resideMenuCallBack;
    List<CategoryModel> result;

    public CategoriesAdapter(Context context, List<CategoryModel> result, int selectedValueToUse, ResideMenuCallBack resideMenuCallBack) {
        // The constructor takes a one-based index: 3 highlights position 2, and 0 gives -1, which
        // matches no row.
        this.selectedValue = selectedValueToUse - 1;
        this.result = result;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.resideMenuCallBack = resideMenuCallBack;
    }

    public int getCount() {
        return result.size();
    }

    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }
    public void swapData(List<CategoryModel> categoryModels){
        result = categoryModels;
        notifyDataSetChanged();
    }

    /**
     * Unlike the constructor this takes a zero-based index, and it does not redraw; rows change
     * only on the next notify or redraw.
     */
    public void setSelectedValue(int selectedValue) {
        this.selectedValue = selectedValue;
    }

    public View getView(final int position, View convertView, final ViewGroup parent) {
        Holder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.rowview_categories, null);
            holder = new Holder();
            holder.tv = convertView.findViewById(R.id.txt);
            holder.img = convertView.findViewById(R.id.img);
            holder.view = convertView.findViewById(R.id.drawer_dummyview);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Both branches set the overlay alpha, the icon and the text colour, so a recycled view
        // never keeps the previous row's styling.
        if (position == selectedValue) {
            holder.view.setAlpha(0.2f);
            holder.img.setImageResource(result.get(position).getImageIdSelected());
            holder.tv.setTextColor(Color.parseColor("#3A0807"));
        } else {
            holder.view.setAlpha(0);
            holder.img.setImageResource(result.get(position).getImageIdUnSelected());
            holder.tv.setTextColor(Color.parseColor("#ffffff"));
        }
        holder.tv.setText(result.get(position).getTitle());

        // A new listener is attached on each getView call and captures the current position, so a
        // recycled view reports the row it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The callback runs before selectedValue changes, so during the callback the old
                // row is still the selected one.
                resideMenuCallBack.onCategorySelected(result.get(position), position);
                selectedValue = position;
                notifyDataSetChanged();
            }
        });

        return convertView;
    }

    public class Holder {
        TextView tv;
        View view;
        ImageView img;
    }

}
