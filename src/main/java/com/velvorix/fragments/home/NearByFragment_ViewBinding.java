/*
 * Looks up each view the fragment needs by id in the inflated layout and stores it in the
 * fragment's fields, wiring both location prompts to the fragment's onViewClicked. The constructor
 * must run before the fragment touches those fields, and unbind later clears them and detaches the
 * click listeners.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;

public class NearByFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws instead of clearing twice.
   */
  private NearByFragment target;

  /**
   * Kept only so unbind can remove the click listeners it attached.
   */
  private View tvLocationView;
  private View tvLocationResolutionView;

  public NearByFragment_ViewBinding(final NearByFragment target, View source) {
    this.target = target;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_no_items = Utils.findRequiredViewAsType(source, R.id.tv_no_items, "field 'tv_no_items'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; onViewClicked tells the two prompts
    // apart by view id.
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    tvLocationView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location_resolution, "field 'tvLocationResolution' and method 'onViewClicked'");
    target.tvLocationResolution = Utils.castView(view, R.id.tv_location_resolution, "field 'tvLocationResolution'", TextView.class);
    tvLocationResolutionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.dummyView = Utils.findRequiredView(source, R.id.dummyView, "field 'dummyView'");
  }

  @Override
  public void unbind() {
    NearByFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_no_items = null;
    target.tvLocation = null;
    target.tvLocationResolution = null;
    target.dummyView = null;

    // Removing listeners drops their captured reference to the fragment.
    tvLocationView.setOnClickListener(null);
    tvLocationView = null;
    tvLocationResolutionView.setOnClickListener(null);
    tvLocationResolutionView = null;
  }
}
