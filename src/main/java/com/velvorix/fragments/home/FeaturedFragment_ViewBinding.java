/*
 * Finds FeaturedFragment's three bound views by id in the inflated layout and stores them in its
 * fields, then sets those fields back to null on unbind. The required-view helpers fail, using the
 * given field description, if the layout lacks an id.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class FeaturedFragment_ViewBinding implements Unbinder {
  private FeaturedFragment target;

  @UiThread
  public FeaturedFragment_ViewBinding(FeaturedFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_items = Utils.findRequiredViewAsType(source, R.id.tv_no_items, "field 'tv_no_items'", TextView.class);
    target.dummyView = Utils.findRequiredView(source, R.id.dummyView, "field 'dummyView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FeaturedFragment target = this.target;
    // Unbinding a second time throws, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_items = null;
    target.dummyView = null;
  }
}
