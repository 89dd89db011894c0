package com.velvorix.ui.views;

import android.content.Context;

import com.devbrackets.android.exomedia.ui.widget.controls.DefaultVideoControls;

/**
 * Mobile video controls on ExoMedia's own mobile controls layout (VideoControlsMobile is final in
 * ExoMedia 5); showing and hiding fades the whole controls view.
 */
public class VideoControlsMobileMine extends DefaultVideoControls {

    public VideoControlsMobileMine(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResource() {
        return com.devbrackets.android.exomedia.R.layout.exomedia_controls_mobile;
    }

    @Override
    protected void animateVisibility(boolean toVisible) {
        if (isVisible() == toVisible) return;
        animate().alpha(toVisible ? 1F : 0F).start();
        setVisible(toVisible);
        onVisibilityChanged();
    }
}
