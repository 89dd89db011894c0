/*
 * Assigns VideoPreviewFragment's video view, layout and channel image fields from its layout,
 * throwing if a view is missing or of another type. unbind nulls those fields and throws if called
 * a second time.
 */
package com.velvorix.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velvorix.R;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class VideoPreviewFragment_ViewBinding implements Unbinder {
    private VideoPreviewFragment target;

    public VideoPreviewFragment_ViewBinding(VideoPreviewFragment target, View source) {
        this.target = target;

        target.videoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", VideoView.class);
        target.llView = Utils.findRequiredViewAsType(source, R.id.llView, "field 'llView'", LinearLayout.class);
        target.ivChannel = Utils.findRequiredViewAsType(source, R.id.ivChannel, "field 'ivChannel'", ImageView.class);
    }

    @Override
    public void unbind() {
        VideoPreviewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoView = null;
        target.llView = null;
        target.ivChannel = null;
    }
}
