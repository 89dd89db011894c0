/*
 * Connects DiscountFragment's fields to the views under a root view and routes clicks on tvPinCode
 * and the submit view to onViewClicked; unbind undoes all of it. The constructor looks up each
 * view by id, and ButterKnife's lookup fails at once if a view is missing or of the wrong type.
 * The two clickable views are kept so their listeners can be removed later. unbind may run only
 * once, because it clears target first and a second call throws.
 */
package com.velvorix.fragments.home;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvorix.R;

public class DiscountFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
     */
    private DiscountFragment target;

    /**
     * Held only so unbind can detach their click listeners.
     */
    private View tvPinCodeView;
    private View giveDiscountView;

    public DiscountFragment_ViewBinding(final DiscountFragment target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tvPinCode, "field 'tvPinCode' and method 'onViewClicked'");
        target.tvPinCode = Utils.castView(view, R.id.tvPinCode, "field 'tvPinCode'", TextView.class);
        tvPinCodeView = view;
        // ButterKnife's debouncing listener ignores a click that comes right after another one, so
        // a double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvTotalBill = Utils.findRequiredViewAsType(source, R.id.tvTotalBill, "field 'tvTotalBill'", TextView.class);
        view = Utils.findRequiredView(source, R.id.give_discount, "field 'giveDiscount' and method 'onViewClicked'");
        target.giveDiscount = Utils.castView(view, R.id.give_discount, "field 'giveDiscount'", TextView.class);
        giveDiscountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPin = Utils.findRequiredViewAsType(source, R.id.etPin, "field 'etPin'", EditText.class);
        target.etBranchName = Utils.findRequiredViewAsType(source, R.id.etBranchName, "field 'etBranchName'", EditText.class);
        target.llBranch = Utils.findRequiredViewAsType(source, R.id.llBranch, "field 'llBranch'", LinearLayout.class);
        target.etDiscount = Utils.findRequiredViewAsType(source, R.id.etDiscount, "field 'etDiscount'", EditText.class);
        target.etBeforeDiscount = Utils.findRequiredViewAsType(source, R.id.etBeforeDiscount, "field 'etBeforeDiscount'", EditText.class);
        target.etAfterDiscount = Utils.findRequiredViewAsType(source, R.id.etAfterDiscount, "field 'etAfterDiscount'", EditText.class);
        target.llDiscount = Utils.findRequiredViewAsType(source, R.id.llDiscount, "field 'llDiscount'", LinearLayout.class);
        target.llAfterDiscount = Utils.findRequiredViewAsType(source, R.id.llAfterDiscount, "field 'llAfterDiscount'", LinearLayout.class);
        target.tvBillAmount = Utils.findRequiredViewAsType(source, R.id.tvBillAmount, "field 'tvBillAmount'", TextView.class);
        target.tvBeforeDiscount = Utils.findRequiredViewAsType(source, R.id.tvBeforeDiscount, "field 'tvBeforeDiscount'", TextView.class);
    }

    @Override
    public void unbind() {
        DiscountFragment target = this.target;
        // Clearing target before the fields means any later call reaches this throw instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvPinCode = null;
        target.tvTotalBill = null;
        target.giveDiscount = null;
        target.etPin = null;
        target.etBranchName = null;
        target.llBranch = null;
        target.etDiscount = null;
        target.etBeforeDiscount = null;
        target.etAfterDiscount = null;
        target.llDiscount = null;
        target.llAfterDiscount = null;
        target.tvBillAmount = null;
        target.tvBeforeDiscount = null;

        // Removing the listeners drops their references to the fragment, so the views no longer
        // keep it reachable.
        tvPinCodeView.setOnClickListener(null);
        tvPinCodeView = null;
        giveDiscountView.setOnClickListener(null);
        giveDiscountView = null;
    }
}
