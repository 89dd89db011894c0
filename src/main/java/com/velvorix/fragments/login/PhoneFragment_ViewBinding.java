/*
 * Connects a PhoneFragment to the views of its layout. Each required view is found by id, cast to
 * the field's type and stored in the fragment, and the four tappable ones get listeners that
 * forward to onViewClicked. unbind reverses this once by clearing the fields and removing the
 * listeners, and a second call throws.
 */
package com.velvorix.fragments.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;
import com.velvorix.ui.views.MaskedEditText;
import com.hbb20.CountryCodePicker;

public class PhoneFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private PhoneFragment target;

  /**
   * The clickable views are kept here so unbind can remove their listeners after the fragment's
   * fields are cleared.
   */
  private View tvCountryCodeView;
  private View ivSubmitView;
  private View tvSkipView;
  private View tvHaveCodeView;

  public PhoneFragment_ViewBinding(final PhoneFragment target, View source) {
    this.target = target;

    View view;
    // If the view is missing, this throws an exception whose text names the field and the method.
    view = Utils.findRequiredView(source, R.id.tvCountryCode, "field 'tvCountryCode' and method 'onViewClicked'");
    target.tvCountryCode = Utils.castView(view, R.id.tvCountryCode, "field 'tvCountryCode'", TextView.class);
    tvCountryCodeView = view;
    // The debouncing listener drops a click that follows the first one too quickly, so a fast
    // double tap does not run onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound as a field only; it gets no listener.
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", MaskedEditText.class);
    view = Utils.findRequiredView(source, R.id.ivSubmit, "field 'ivSubmit' and method 'onViewClicked'");
    target.ivSubmit = Utils.castView(view, R.id.ivSubmit, "field 'ivSubmit'", ImageView.class);
    ivSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSkip, "field 'tvSkip' and method 'onViewClicked'");
    target.tvSkip = Utils.castView(view, R.id.tvSkip, "field 'tvSkip'", TextView.class);
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHaveCode, "field 'tvHaveCode' and method 'onViewClicked'");
    target.tvHaveCode = Utils.castView(view, R.id.tvHaveCode, "field 'tvHaveCode'", TextView.class);
    tvHaveCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ccpLoadFullNumber = Utils.findRequiredViewAsType(source, R.id.ccp_loadFullNumber, "field 'ccpLoadFullNumber'", CountryCodePicker.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'", EditText.class);
  }

  @Override
  public void unbind() {
    PhoneFragment target = this.target;
    // Guards against a second unbind, which would otherwise find the view fields already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCountryCode = null;
    target.tvNumber = null;
    target.ivSubmit = null;
    target.tvSkip = null;
    target.tvHaveCode = null;
    target.ccpLoadFullNumber = null;
    target.tvPhoneNumber = null;

    tvCountryCodeView.setOnClickListener(null);
    tvCountryCodeView = null;
    ivSubmitView.setOnClickListener(null);
    ivSubmitView = null;
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    tvHaveCodeView.setOnClickListener(null);
    tvHaveCodeView = null;
  }
}
