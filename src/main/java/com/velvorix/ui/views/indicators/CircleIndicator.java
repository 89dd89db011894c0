/*
 * Builds one square dot per ViewPager page and colours the dot of the current page, staying in
 * step through a page-change listener. setViewPager must be called after the pager has its
 * adapter, because the number of dots comes from getAdapter().getCount() at that moment. The dots
 * are not rebuilt if the adapter's count changes later.
 */
package com.velvorix.ui.views.indicators;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per pager page; the dot of the current page is white, the others grey.
 */
public class CircleIndicator extends LinearLayout {

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        // Old dots are cleared, so a repeated call does not stack a second row.
        removeAllViews();
        // Each dot is 8 dp wide; at density 2.0 that is 16 px, with 8 px of margin on each side.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), params);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Colours the starting page at once instead of waiting for the first page change.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        // Only the dot whose index equals position turns white, so a position out of range leaves
        // every dot grey.
        for (int i = 0; i < getChildCount(); i++)
            getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
    }
}
