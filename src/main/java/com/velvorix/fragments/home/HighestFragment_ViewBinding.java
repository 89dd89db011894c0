/*
 * Binds the three views that HighestFragment marks with @BindView. The constructor looks up each
 * one by id in the inflated view and assigns it to the fragment, failing when one is missing;
 * unbind sets them back to null.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class HighestFragment_ViewBinding implements Unbinder {
    private HighestFragment target;

    public HighestFragment_ViewBinding(HighestFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_items = Utils.findRequiredViewAsType(source, R.id.tv_no_items, "field 'tv_no_items'", TextView.class);
        target.dummyView = Utils.findRequiredView(source, R.id.dummyView, "field 'dummyView'");

    }

    @Override
    public void unbind() {
        HighestFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_no_items = null;
        target.dummyView = null;
    }
}
