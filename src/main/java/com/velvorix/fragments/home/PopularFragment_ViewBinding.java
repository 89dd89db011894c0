/*
 * Binds PopularFragment's recycler, empty-list text and dummy view fields to the views with those
 * ids inside the given layout, and unbind sets the same three fields back to null.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class PopularFragment_ViewBinding implements Unbinder {
  private PopularFragment target;

  public PopularFragment_ViewBinding(PopularFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_items = Utils.findRequiredViewAsType(source, R.id.tv_no_items, "field 'tv_no_items'", TextView.class);
    target.dummyView = Utils.findRequiredView(source, R.id.dummyView, "field 'dummyView'");
  }

  @Override
  public void unbind() {
    PopularFragment target = this.target;
    // The target is nulled on the first unbind, so a second call on the same binding throws here
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_items = null;
    target.dummyView = null;
  }
}
