/*
 * Binds the product detail fragment's views from an inflated layout into its fields, and sends
 * clicks on five views to the fragment's single onViewClicked handler. The constructor looks up
 * each view by id in source and casts it to the field's type. For clickable views it also attaches
 * a debouncing listener and keeps the view in a field of this class. unbind may run only once,
 * after the layout is no longer used: it nulls every view field on the fragment and detaches the
 * listeners through the kept views, and a second call throws.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;

public class ProductDetailFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being filled in; unbind sets it to null, and that null marks the bindings as
     * already cleared.
     */
    private ProductDetailFragment target;

    /**
     * Clickable views are kept here rather than read back from the fragment, so unbind can still
     * remove their listeners after the fragment's fields are nulled. tvCreateAccount has no field
     * on the fragment at all, so its entry here is the only reference to it.
     */
    private View tvMenuClickView;
    private View tvLocationClickView;
    private View tvTimingClickView;
    private View tvShareClickView;
    private View tvCreateAccountClickView;

    public ProductDetailFragment_ViewBinding(ProductDetailFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
        // missing from source or the view has another type. Every id bound here must therefore
        // exist in the inflated layout.
        target.mRecyclerPager = Utils.findRequiredViewAsType(source, R.id.mRecyclerPager, "field 'mRecyclerPager'", RecyclerView.class);
        target.ivCoverImage = Utils.findRequiredViewAsType(source, R.id.ivCoverImage, "field 'ivCoverImage'", ImageView.class);
        target.tvDeal = Utils.findRequiredViewAsType(source, R.id.tvDeal, "field 'tvDeal'", TextView.class);
        target.ivProductImage = Utils.findRequiredViewAsType(source, R.id.ivProductImage, "field 'ivProductImage'", ImageView.class);
        target.cardView = Utils.findRequiredViewAsType(source, R.id.cardView, "field 'cardView'", CardView.class);
        target.tvProductName = Utils.findRequiredViewAsType(source, R.id.tvProductName, "field 'tvProductName'", TextView.class);
        target.tvProductType = Utils.findRequiredViewAsType(source, R.id.tvProductType, "field 'tvProductType'", TextView.class);
        // The view is looked up once as a plain View, so the same object receives both the cast
        // field and the listener. The description names both the field and the method, for use in
        // the error message.
        View tvMenuView = Utils.findRequiredView(source, R.id.tvMenu, "field 'tvMenu' and method 'onViewClicked'");
        target.tvMenu = Utils.castView(tvMenuView, R.id.tvMenu, "field 'tvMenu'", TextView.class);
        tvMenuClickView = tvMenuView;
        // DebouncingOnClickListener ignores further clicks that arrive before the current one has
        // finished its pass on the main thread, so a double tap calls onViewClicked once. All five
        // listeners call the same method, which has to tell them apart by the id of p0.
        tvMenuView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // This captures the constructor parameter target, not the field. Clearing the
                // field in unbind does not stop this call; only removing the listener does.
                target.onViewClicked(p0);
            }
        });
        View tvLocationView = Utils.findRequiredView(source, R.id.tvLocation, "field 'tvLocation' and method 'onViewClicked'");
        target.tvLocation = Utils.castView(tvLocationView, R.id.tvLocation, "field 'tvLocation'", TextView.class);
        tvLocationClickView = tvLocationView;
        tvLocationView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        View tvTimingView = Utils.findRequiredView(source, R.id.tvTiming, "field 'tvTiming' and method 'onViewClicked'");
        target.tvTiming = Utils.castView(tvTimingView, R.id.tvTiming, "field 'tvTiming'", TextView.class);
        tvTimingClickView = tvTimingView;
        tvTimingView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvDiscountOff = Utils.findRequiredViewAsType(source, R.id.tvDiscountOff, "field 'tvDiscountOff'", TextView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.llDiscount = Utils.findRequiredView(source, R.id.llDiscount, "field 'llDiscount'");
        target.tvDiscountOffDetail = Utils.findRequiredViewAsType(source, R.id.tvDiscountOffDetail, "field 'tvDiscountOffDetail'", TextView.class);
        target.tvAvailNow = Utils.findRequiredViewAsType(source, R.id.tvAvailNow, "field 'tvAvailNow'", TextView.class);
        target.tvCOD = Utils.findRequiredViewAsType(source, R.id.tvCOD, "field 'tvCOD'", TextView.class);
        target.tvHD = Utils.findRequiredViewAsType(source, R.id.tvHD, "field 'tvHD'", TextView.class);
        target.tvVerified = Utils.findRequiredViewAsType(source, R.id.tvVerified, "field 'tvVerified'", TextView.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        View tvShareView = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'onViewClicked'");
        target.tvShare = Utils.castView(tvShareView, R.id.tvShare, "field 'tvShare'", TextView.class);
        tvShareClickView = tvShareView;
        tvShareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvCategory = Utils.findRequiredViewAsType(source, R.id.tvCategory, "field 'tvCategory'", TextView.class);
        target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tvAppointment, "field 'tvAppointment'", TextView.class);
        // The resource id uses underscores while the field is camel case. The quoted string only
        // feeds the error message; it is not used for the lookup.
        target.tvUpto = Utils.findRequiredViewAsType(source, R.id.tv_upto, "field 'tvUpto'", TextView.class);
        target.viewSeperator = Utils.findRequiredView(source, R.id.viewSeperator, "field 'viewSeperator'");
        target.layoutLinear = Utils.findRequiredViewAsType(source, R.id.layoutLinear, "field 'layoutLinear'", LinearLayout.class);
        target.includedLayout = Utils.findRequiredView(source, R.id.includedLayout, "field 'includedLayout'");
        target.guideline2 = Utils.findRequiredViewAsType(source, R.id.guideline2, "field 'guideline2'", Guideline.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'llView'", LinearLayout.class);
        target.textView19 = Utils.findRequiredView(source, R.id.textView19, "field 'textView19'");
        target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.lytFlash = Utils.findRequiredViewAsType(source, R.id.lyt_flash, "field 'lytFlash'", LinearLayout.class);
        target.lytLogin = Utils.findRequiredViewAsType(source, R.id.lyt_login, "field 'lytLogin'", LinearLayout.class);
        target.llComingSoon = Utils.findRequiredView(source, R.id.llComingSoon, "field 'llComingSoon'");
        target.parentLayout = Utils.findRequiredView(source, R.id.parentLayout, "field 'parentLayout'");
        // A method binding only, with no field on the fragment. This view can be reached only
        // through tvCreateAccountClickView.
        View tvCreateAccountView = Utils.findRequiredView(source, R.id.tvCreateAccount, "method 'onViewClicked'");
        tvCreateAccountClickView = tvCreateAccountView;
        tvCreateAccountView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProductDetailFragment target = this.target;
        // A second unbind throws instead of doing nothing silently. The target is copied to a
        // local first, so the field can be cleared before the fragment's fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // This drops the fragment's references to the views of the discarded layout. After this,
        // any use of these fields inside the fragment throws a NullPointerException.
        target.mRecyclerPager = null;
        target.ivCoverImage = null;
        target.tvDeal = null;
        target.ivProductImage = null;
        target.cardView = null;
        target.tvProductName = null;
        target.tvProductType = null;
        target.tvMenu = null;
        target.tvLocation = null;
        target.tvTiming = null;
        target.tvDiscountOff = null;
        target.llDiscount = null;
        target.tvDiscountOffDetail = null;
        target.tvAvailNow = null;
        target.tvCOD = null;
        target.tvHD = null;
        target.tvVerified = null;
        target.ratingBar = null;
        target.tvShare = null;
        target.tvCategory = null;
        target.tvAppointment = null;
        target.tvUpto = null;
        target.viewSeperator = null;
        target.layoutLinear = null;
        target.includedLayout = null;
        target.guideline2 = null;
        target.llView = null;
        target.textView19 = null;
        target.tvDescription = null;
        target.tvText = null;
        target.lytFlash = null;
        target.lytLogin = null;
        target.llComingSoon = null;
        target.parentLayout = null;

        // Removing each listener drops the anonymous object that holds the fragment. The views
        // then no longer keep the fragment reachable, and clicks after unbind do nothing.
        tvMenuClickView.setOnClickListener(null);
        tvMenuClickView = null;
        tvLocationClickView.setOnClickListener(null);
        tvLocationClickView = null;
        tvTimingClickView.setOnClickListener(null);
        tvTimingClickView = null;
        tvShareClickView.setOnClickListener(null);
        tvShareClickView = null;
        tvCreateAccountClickView.setOnClickListener(null);
        tvCreateAccountClickView = null;
    }
}
