/*
 * An ImageView that shows the splash logo and plays a two-phase zoom: it scales up to twice its
 * size with deceleration, then bounces back to normal size, and reports completion through
 * onAnimationCompletedInterface. Each phase's end listener starts the next step, so the sequence
 * is chained through animator callbacks. Setting the view VISIBLE starts the sequence, and any
 * other visibility clears the view's animation.
 */
package com.velvorix.ui.views;

import android.animation.Animator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewPropertyAnimator;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.velvorix.R;

public class ZoomingSplash extends ImageView {

    private static final int IMAGE_RESOURCE_ID = R.drawable.logo_splash;
    private static final int ZOOM_ANIMATION_DURATION = 800;
    /**
     * Called at the end of the zoom-in phase when counter is non-negative, so it must be set
     * before that phase finishes.
     */
    onAnimationCompletedInterface onAnimationCompleted;
    /**
     * Checked after each zoom-in: non-negative finishes and resets it to 0, negative zooms out
     * again.
     */
    int counter = 0;

    public ZoomingSplash(Context context) {
        super(context, null);
    }

    public ZoomingSplash(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomingSplash(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnAnimationCompleted(onAnimationCompletedInterface onAnimationCompleted) {
        this.onAnimationCompleted = onAnimationCompleted;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The logo is set here, after inflation, so it replaces any image given in XML.
        setImageResource(IMAGE_RESOURCE_ID);
    }

    public void startAnimation() {
        clearAnimation();
        startZoomOutImage();
    }

    private void startZoomInImage() {
        ViewPropertyAnimator animator = animate().scaleX(1).scaleY(1);
        // Integer arithmetic gives 800 * 5 / 2 = 4000 / 2 = 2000 ms, the same for both phases, so
        // one zoom-out plus zoom-in takes about 4 seconds.
        animator.setDuration(ZOOM_ANIMATION_DURATION * 5 / 2);
        animator.setInterpolator(new BounceInterpolator());
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) { }

            @Override
            public void onAnimationRepeat(Animator animation) { }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (counter >= 0) {
                    counter = 0;
                    onAnimationCompleted.onCompleted();
                } else

                    startZoomOutImage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {


            }
        });
        animator.start();
    }

    private void startZoomOutImage() {
        ViewPropertyAnimator animator = animate().scaleX(2).scaleY(2);
        animator.setDuration(ZOOM_ANIMATION_DURATION * 5 / 2);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains the bounce back to scale 1 once the zoom-out finishes.
                startZoomInImage();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        animator.start();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // Runs on every setVisibility(VISIBLE) call, so setting VISIBLE again restarts the
        // sequence from the current scale.
        if (visibility == VISIBLE) {
            startAnimation();
        } else {
            clearAnimation();
        }
    }

    public interface onAnimationCompletedInterface {
        void onCompleted();
    }

}
