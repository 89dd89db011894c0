/*
 * Connects the four TextView fields of an AvailedDiscountsViewHolder to views looked up by id in
 * the row's view, and unbind clears them again. ButterKnife's findRequiredViewAsType throws if an
 * id is missing or the view has another type, and it names the field in the error message.
 */
package com.velvorix.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class AvailedDiscountsAdapter$AvailedDiscountsViewHolder_ViewBinding implements Unbinder {
  private AvailedDiscountsAdapter.AvailedDiscountsViewHolder target;

  public AvailedDiscountsAdapter$AvailedDiscountsViewHolder_ViewBinding(
      AvailedDiscountsAdapter.AvailedDiscountsViewHolder target, View source) {
    this.target = target;

    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
    target.tvActualPrice = Utils.findRequiredViewAsType(source, R.id.tv_actual_price, "field 'tvActualPrice'", TextView.class);
    target.tvDiscountedPrice = Utils.findRequiredViewAsType(source, R.id.tv_discounted_price, "field 'tvDiscountedPrice'", TextView.class);
    target.tvAvailDate = Utils.findRequiredViewAsType(source, R.id.tv_avail_date, "field 'tvAvailDate'", TextView.class);
  }

  @Override
  public void unbind() {
    AvailedDiscountsAdapter.AvailedDiscountsViewHolder target = this.target;
    // unbind may run only once: the first call sets target to null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvProductName = null;
    target.tvActualPrice = null;
    target.tvDiscountedPrice = null;
    target.tvAvailDate = null;
  }
}
