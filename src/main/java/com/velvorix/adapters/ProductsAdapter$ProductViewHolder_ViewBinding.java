/*
 * Copies view references from an inflated product row into the fields of a
 * ProductsAdapter.ProductViewHolder, and later clears them. The constructor looks up each id in
 * the source view and stores the result on the target. unbind nulls the same fields so the holder
 * no longer references that row's views. unbind works once per binding; a second call throws.
 */
package com.velvorix.adapters;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;

public class ProductsAdapter$ProductViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ProductsAdapter.ProductViewHolder target;

  /**
   * Every lookup is required. ButterKnife's Utils throws, with the quoted field description in the
   * message, when an id is missing from source or the view has another type, so the row layout
   * must contain all of these ids.
   */
  public ProductsAdapter$ProductViewHolder_ViewBinding(ProductsAdapter.ProductViewHolder target,
      View source) {
    this.target = target;

    target.ivCoverImage = Utils.findRequiredViewAsType(source, R.id.ivCoverImage, "field 'ivCoverImage'", ImageView.class);
    target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tvDeal, "field 'tvDeal'", TextView.class);
    target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
    target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
    target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tvProductType, "field 'tvProductType'", TextView.class);
    target.tvMenu = Utils.findRequiredViewAsType(source, R.id.tvMenu, "field 'tvMenu'", TextView.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tvLocation, "field 'tvLocation'", TextView.class);
    target.tvTiming = Utils.findRequiredViewAsType(source, R.id.tvTiming, "field 'tvTiming'", TextView.class);
    target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
    // viewSeperator and textView19 are stored as plain View, so only their presence is checked,
    // not their type.
    target.viewSeperator = Utils.findRequiredView(source, R.id.viewSeperator, "field 'viewSeperator'");
    target.tvDiscountUpto = Utils.findRequiredViewAsType(source, R.id.tvDiscountUpto, "field 'tvDiscountUpto'", TextView.class);
    target.tvDiscountOff = Utils.findRequiredViewAsType(source, R.id.tvDiscountOff, "field 'tvDiscountOff'", TextView.class);
    target.tvAvailNow = Utils.findRequiredViewAsType(source, R.id.tvAvailNow, "field 'tvAvailNow'", TextView.class);
    target.llDealView = Utils.findRequiredViewAsType(source, R.id.llDealView, "field 'llDealView'", FrameLayout.class);
    target.tvComingSoon = Utils.findRequiredViewAsType(source, R.id.tvComingSoon, "field 'tvComingSoon'", TextView.class);
    target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tvAppointment, "field 'tvAppointment'", TextView.class);
    target.tvCOD = Utils.findRequiredViewAsType(source, R.id.tvCOD, "field 'tvCOD'", TextView.class);
    target.tvHD = Utils.findRequiredViewAsType(source, R.id.tvHD, "field 'tvHD'", TextView.class);
    target.tvVerified = Utils.findRequiredViewAsType(source, R.id.tvVerified, "field 'tvVerified'", TextView.class);
    // The layout id is ll_view while the field is llView; the description string names the field,
    // not the id.
    target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
    target.textView19 = Utils.findRequiredView(source, R.id.textView19, "field 'textView19'");
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tvShare, "field 'tvShare'", TextView.class);
    target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tvDistance, "field 'tvDistance'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local first lets the check and the clearing below use one reference after
    // this.target is dropped.
    ProductsAdapter.ProductViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind call hits the exception above, even
    // though the holder object itself still exists.
    this.target = null;

    // Nulls exactly the fields assigned in the constructor. A field added there must also be
    // cleared here, or the holder keeps a reference to the old row's view.
    target.ivCoverImage = null;
    target.tvDeal = null;
    target.ivProductImage = null;
    target.cardView = null;
    target.tvProductName = null;
    target.tvProductType = null;
    target.tvMenu = null;
    target.tvLocation = null;
    target.tvTiming = null;
    target.guideline2 = null;
    target.viewSeperator = null;
    target.tvDiscountUpto = null;
    target.tvDiscountOff = null;
    target.tvAvailNow = null;
    target.llDealView = null;
    target.tvComingSoon = null;
    target.llDiscount = null;
    target.tvAppointment = null;
    target.tvCOD = null;
    target.tvHD = null;
    target.tvVerified = null;
    target.llView = null;
    target.textView19 = null;
    target.ratingBar = null;
    target.tvShare = null;
    target.tvCategory = null;
    target.tvDistance = null;
  }
}
