/*
 * Connects MapsActivity's annotated fields and click handler to the views in its layout. Each view
 * is looked up by id, cast to its field's type and assigned. The three clickable views all forward
 * clicks to onViewClicked through a debouncing listener. unbind reverses this by nulling the
 * fields and removing the listeners, and it may run only once.
 */
package com.velvorix.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;

public class MapsActivity_ViewBinding implements Unbinder {
  private MapsActivity target;

  private View ivCancelView;
  private View tvSearchLocationsView;
  private View tvSkipView;

  @UiThread
  public MapsActivity_ViewBinding(MapsActivity target) {
    // Binds against the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapsActivity_ViewBinding(final MapsActivity target, View source) {
    this.target = target;

    View view;
    target.editLocation = Utils.findRequiredViewAsType(source, R.id.edit_address, "field 'editLocation'", EditText.class);
    // findRequiredView fails if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.ivCancel, "field 'ivCancel' and method 'onViewClicked'");
    target.ivCancel = Utils.castView(view, R.id.ivCancel, "field 'ivCancel'", ImageView.class);
    ivCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSearchLocations, "field 'tvSearchLocations' and method 'onViewClicked'");
    target.tvSearchLocations = Utils.castView(view, R.id.tvSearchLocations, "field 'tvSearchLocations'", TextView.class);
    tvSearchLocationsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tvSkip has no field in MapsActivity. Its view is kept only so unbind can remove the
    // listener.
    view = Utils.findRequiredView(source, R.id.tvSkip, "method 'onViewClicked'");
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MapsActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editLocation = null;
    target.ivCancel = null;
    target.tvSearchLocations = null;

    ivCancelView.setOnClickListener(null);
    ivCancelView = null;
    tvSearchLocationsView.setOnClickListener(null);
    tvSearchLocationsView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
  }
}
