/*
 * Connects the location, timing and contact TextViews and a Guideline of a
 * BranchAdapter.VideoViewHolder to views looked up by id, and unbind clears them. A missing id or
 * a view of another type makes findRequiredViewAsType throw, naming the field.
 */
package com.velvorix.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class BranchAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private BranchAdapter.VideoViewHolder target;

  public BranchAdapter$VideoViewHolder_ViewBinding(BranchAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.guideline4 = Utils.findRequiredViewAsType(source, R.id.guideline4, "field 'guideline4'", Guideline.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tvTiming, "field 'tvTiming'", TextView.class);
    target.tvContact = Utils.findRequiredViewAsType(source, R.id.tvContact, "field 'tvContact'", TextView.class);
  }

  @Override
  public void unbind() {
    BranchAdapter.VideoViewHolder target = this.target;
    // Only one unbind is allowed; target is set to null right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLocation = null;
    target.guideline4 = null;
    target.tvTiming = null;
    target.tvContact = null;
  }
}
