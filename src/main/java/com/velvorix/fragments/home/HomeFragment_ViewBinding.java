/*
 * Connects a HomeFragment to its inflated layout: the constructor looks up every annotated view by
 * id, stores it in the fragment's fields, and hooks the clickable ones to HomeFragment.onClick
 * through debounced listeners. It keeps the target and each clicked view so that unbind can later
 * null the fragment's fields and detach the listeners. Construction must complete before the
 * fragment reads its fields, and unbind may run only once.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; its null state is how a second unbind is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each view that received a click listener is kept here so unbind can remove the listener
   * without searching the layout again.
   */
  private View tvCategoryClickView;
  private View ivCategoryClickView;
  private View ivClearSearchTextClickView;
  private View ivRemoveCategoryClickView;
  private View tvAddNewLocationClickView;
  private View tvCurrentLocationClickView;
  private View btnCloseClickView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is of another
    // type, so a layout change fails at bind time rather than later with a null field.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    // Views that are both a field and a click target are found once, cast for the field,
    // remembered for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.tvCategory, "field 'tvCategory' and method 'onClick'");
    target.tvCategory = Utils.castView(view, R.id.tvCategory, "field 'tvCategory'", TextView.class);
    tvCategoryClickView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so onClick does not run
    // twice for one double tap; every listener forwards the clicked view, whose id onClick
    // switches on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCategory, "field 'ivCategory' and method 'onClick'");
    target.ivCategory = Utils.castView(view, R.id.ivCategory, "field 'ivCategory'", ImageView.class);
    ivCategoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivCategoryImage = Utils.findRequiredViewAsType(source, R.id.ivCategoryImage, "field 'ivCategoryImage'", ImageView.class);
    target.layoutCategory = Utils.findRequiredViewAsType(source, R.id.layoutCategory, "field 'layoutCategory'", RelativeLayout.class);
    target.tvLocationTxt = Utils.findRequiredViewAsType(source, R.id.tvLocationTxt, "field 'tvLocationTxt'", TextView.class);
    // Stored as a plain View, so no cast is needed and any view type in the layout is accepted.
    target.includedLocationView = Utils.findRequiredView(source, R.id.includeLocationView, "field 'includedLocationView'");
    target.searchAutoComplete = Utils.findRequiredViewAsType(source, R.id.searchAutoComplete, "field 'searchAutoComplete'", AutoCompleteTextView.class);
    target.rvSearch = Utils.findRequiredViewAsType(source, R.id.rvSearch, "field 'rvSearch'", RecyclerView.class);
    target.tv_no_items = Utils.findRequiredViewAsType(source, R.id.tv_no_items, "field 'tv_no_items'", TextView.class);
    target.ll_searchView = Utils.findRequiredViewAsType(source, R.id.ll_searchView, "field 'll_searchView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ivClearSearchText, "field 'ivClearSearchText' and method 'onClick'");
    target.ivClearSearchText = Utils.castView(view, R.id.ivClearSearchText, "field 'ivClearSearchText'", ImageView.class);
    ivClearSearchTextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.contTitlebarMain = Utils.findRequiredView(source, R.id.contTitlebarMain, "field 'contTitlebarMain'");
    target.mSlider = Utils.findRequiredViewAsType(source, R.id.slider, "field 'mSlider'", SliderLayout.class);
    target.pagerIndicator = Utils.findRequiredViewAsType(source, R.id.pagerIndicator, "field 'pagerIndicator'", PagerIndicator.class);
    target.sliderFrame = Utils.findRequiredView(source, R.id.sliderFrame, "field 'sliderFrame'");
    target.lytRechargeAlert = Utils.findRequiredViewAsType(source, R.id.lyt_recharge_alert, "field 'lytRechargeAlert'", RelativeLayout.class);
    // ivRemoveCategory, tvAddNewLocation, tvCurrentLocation and btn_close have no field in the
    // fragment; they are looked up only to attach the click listener and remembered for unbind.
    view = Utils.findRequiredView(source, R.id.ivRemoveCategory, "method 'onClick'");
    ivRemoveCategoryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvAddNewLocation, "method 'onClick'");
    tvAddNewLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCurrentLocation, "method 'onClick'");
    tvCurrentLocationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
    btnCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so the guard above trips on a second call
    // even if something below throws.
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvCategory = null;
    target.ivCategory = null;
    target.ivCategoryImage = null;
    target.layoutCategory = null;
    target.tvLocationTxt = null;
    target.includedLocationView = null;
    target.searchAutoComplete = null;
    target.rvSearch = null;
    target.tv_no_items = null;
    target.ll_searchView = null;
    target.ivClearSearchText = null;
    target.contTitlebarMain = null;
    target.mSlider = null;
    target.pagerIndicator = null;
    target.sliderFrame = null;
    target.lytRechargeAlert = null;

    // Listeners are removed as well as references, so the views no longer call back into the
    // fragment through this binding.
    tvCategoryClickView.setOnClickListener(null);
    tvCategoryClickView = null;
    ivCategoryClickView.setOnClickListener(null);
    ivCategoryClickView = null;
    ivClearSearchTextClickView.setOnClickListener(null);
    ivClearSearchTextClickView = null;
    ivRemoveCategoryClickView.setOnClickListener(null);
    ivRemoveCategoryClickView = null;
    tvAddNewLocationClickView.setOnClickListener(null);
    tvAddNewLocationClickView = null;
    tvCurrentLocationClickView.setOnClickListener(null);
    tvCurrentLocationClickView = null;
    btnCloseClickView.setOnClickListener(null);
    btnCloseClickView = null;
  }
}
