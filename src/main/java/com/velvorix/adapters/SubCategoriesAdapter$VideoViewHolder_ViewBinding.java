/*
 * Fills the holder's textView from the row view with id textView when constructed; unbind clears
 * that field and the target, so a second call fails.
 */
package com.velvorix.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class SubCategoriesAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private SubCategoriesAdapter.VideoViewHolder target;

  public SubCategoriesAdapter$VideoViewHolder_ViewBinding(SubCategoriesAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.textView, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    SubCategoriesAdapter.VideoViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
