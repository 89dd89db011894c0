/*
 * Draws a row of page dots under a horizontally scrolled RecyclerView. getItemOffsets reserves a
 * strip below every item. onDrawOver centres one grey dot per adapter item in that strip, then
 * finds the first visible item through the LinearLayoutManager and draws a red dot over that
 * item's grey dot. The parent must have an adapter and a LinearLayoutManager, since both are used
 * without a check.
 */
package com.velvorix.helpers;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CirclePagerIndicatorDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converts dp sizes to pixels using the system display density; at density 2 the height
     * becomes 32 px, the item length 32, the padding 4 and the stroke 8.
     */
    private final static float DP = Resources.getSystem().getDisplayMetrics().density;
    private final int mIndicatorHeight = (int) (DP * 16);
    private final float mIndicatorStrokeWidth = DP * 2 * 2;
    private final float mIndicatorItemPadding = DP * 4 / 2;
    private final float mIndicatorItemLength = DP * 16;
    private int colorActive = 0xFFC50003;
    private int colorInactive = 0x66FFFFFF;
    /**
     * Maps the raw scroll fraction of the first visible item to the progress value passed to
     * drawHighlights.
     */
    private final Interpolator mInterpolator = new AccelerateDecelerateInterpolator();

    private final Paint mPaint;

    public CirclePagerIndicatorDecoration() {
        mPaint = new Paint();
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mIndicatorStrokeWidth);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // The dot count always equals the adapter's item count, including zero, which draws no
        // dots.
        int itemCount = parent.getAdapter().getItemCount();

        // center horizontally, calculate width and subtract half from center
        float totalLength = mIndicatorItemLength * itemCount;
        float paddingBetweenItems = Math.max(0, itemCount - 1) * mIndicatorItemPadding;
        float indicatorTotalWidth = totalLength + paddingBetweenItems;
        // Worked example at density 2 with 3 items: 96 px of dots plus 2 × 4 px of padding gives
        // 104 px, so a 1080 px wide parent starts the row at 488.
        float indicatorStartX = (parent.getWidth() - indicatorTotalWidth) / 2F;

        // center vertically in the allotted space
        float indicatorPosY = parent.getHeight() - mIndicatorHeight / 2F;

        drawInactiveIndicators(c, indicatorStartX, indicatorPosY, itemCount);

        // find active page (which should be highlighted)
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        // The first visible item is treated as the active page; NO_POSITION, for example with
        // nothing laid out, leaves only the grey dots.
        int activePosition = layoutManager.findFirstVisibleItemPosition();
        if (activePosition == RecyclerView.NO_POSITION) {
            return;
        }

        // find offset of active page (if the user is scrolling)
        View firstVisibleItem = layoutManager.findViewByPosition(activePosition);
        int left = firstVisibleItem.getLeft();
        int width = firstVisibleItem.getWidth();

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        float progress = mInterpolator.getInterpolation(left * -1 / (float) width);

        drawHighlights(c, indicatorStartX, indicatorPosY, activePosition, progress, itemCount);
    }

    private void drawInactiveIndicators(Canvas c, float indicatorStartX, float indicatorPosY, int itemCount) {
        mPaint.setColor(Color.GRAY);

        // Each slot is the item length plus padding, with its dot centred at the slot's right end
        // and a radius of a sixth of the slot; at density 2 the slot is 36 px, the radius 6 and,
        // from 488, the centres are 520, 556 and 592.
        float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        float start = indicatorStartX;
        for (int i = 0; i < itemCount; i++) {
            // draw the circle for inactive items
            c.drawCircle(start + mIndicatorItemLength, indicatorPosY, itemWidth / 2 / 3, mPaint);
            start += itemWidth;
        }
    }

    private void drawHighlights(Canvas c, float indicatorStartX, float indicatorPosY,
                                int highlightPosition, float progress, int itemCount) {
        mPaint.setColor(Color.RED);

        // width of item indicator including padding
        float itemWidth = mIndicatorItemLength + mIndicatorItemPadding;

        // The red dot is drawn on the grey dot of the highlighted item, at rest and while swiping.
        if (progress == 0F) {
            // The highlighted centre uses the same formula as the grey dots, so position 1 at
            // density 2 lands at 488 + 36 + 32 = 556.
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart + mIndicatorItemLength, indicatorPosY, itemWidth / 2 / 3, mPaint);
        } else {
            float highlightStart = indicatorStartX + itemWidth * highlightPosition;
            c.drawCircle(highlightStart + mIndicatorItemLength, indicatorPosY, itemWidth / 2 / 3, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item gets this bottom offset, and onDrawOver places the dots at half this height
        // above the parent's bottom edge, in the middle of that strip.
        outRect.bottom = mIndicatorHeight;
    }
}
