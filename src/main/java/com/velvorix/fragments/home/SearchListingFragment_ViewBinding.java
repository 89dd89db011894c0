/*
 * Binds the search listing fragment's list and empty-state text view from its inflated layout.
 * Each lookup throws if the id is missing or the view has the wrong type. unbind nulls both fields
 * and may be called only once.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class SearchListingFragment_ViewBinding implements Unbinder {
    private SearchListingFragment target;

    public SearchListingFragment_ViewBinding(SearchListingFragment target, View source) {
        this.target = target;

        target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
        target.tvNoItems = Utils.findRequiredViewAsType(source, R.id.tv_no_items, "field 'tvNoItems'", TextView.class);
    }

    @Override
    public void unbind() {
        SearchListingFragment target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSearch = null;
        target.tvNoItems = null;
    }
}
