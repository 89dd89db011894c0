/*
 * Plays a channel's HD video in an ExoMedia VideoView with custom controls, shows the channel
 * image, and switches between a landscape full-screen layout and a portrait layout. The channel
 * travels in the fragment arguments, and MainActivity forwards orientation changes through the
 * FragmentInterfaces callback. onViewCreated binds views and reads the channel, onResume loads the
 * media each time, onPrepared applies the layout and starts playback, onPause pauses, and
 * onDestroyView releases the player.
 */
package com.velvorix.fragments;

import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvorix.Models.channelModels.Channel;
import com.velvorix.R;
import com.velvorix.activities.MainActivity;
import com.velvorix.fragments.abstracts.BaseFragment;
import com.velvorix.helpers.Helper;
import com.velvorix.interfaces.FragmentInterfaces;
import com.velvorix.ui.views.TitleBar;
import com.velvorix.ui.views.VideoControlsMobileMine;
import com.bumptech.glide.Glide;
import com.devbrackets.android.exomedia.core.video.scale.ScaleType;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;

public class VideoPreviewFragment extends BaseFragment implements OnPreparedListener, FragmentInterfaces {

    @BindView(R.id.videoView)
    VideoView videoView;

    @BindView(R.id.llView)
    LinearLayout llView;

    @BindView(R.id.ivChannel)
    ImageView ivChannel;

    Channel channelModel;

    /**
     * The channel is set on the field and in the arguments, from which a fragment recreated by the
     * system takes it back, and this fragment becomes MainActivity's receiver for orientation
     * callbacks.
     */
    public static BaseFragment getInstance(MainActivity mainActivity, Channel channel) {
        VideoPreviewFragment videoPreviewFragment = new VideoPreviewFragment();
        videoPreviewFragment.channelModel = channel;
        Bundle args = new Bundle();
        args.putSerializable("channel", channel);
        videoPreviewFragment.setArguments(args);
        mainActivity.fragmentInterfaces = videoPreviewFragment;
        return videoPreviewFragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_preview, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Volume keys adjust the music stream while this screen is shown.
        Helper.setControlStream(getActivity(), AudioManager.STREAM_MUSIC);

        ButterKnife.bind(this, view);
        // The channel is reread from the arguments, so a fragment recreated without getInstance
        // still has it.
        channelModel = (Channel) getArguments().getSerializable("channel");

        getMainActivity().getTitleBar().invisibleTitleBar();
    }

    private void setUpVideo() {
        String videoURL = channelModel.getHdUrl();

        // The prepared listener is set before setMedia so onPrepared is called for this media.
        videoView.setOnPreparedListener(this);

        videoView.setVideoControls(new VideoControlsMobileMine(getContext()));

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // setMedia is posted to the activity's UI thread.
                videoView.setMedia(Uri.parse(videoURL));
            }
        });

        Glide.with(getActivity()).load(channelModel.getImageUrl()).into(ivChannel);

        // The layout is applied now for the current orientation and again in onPrepared once the
        // video is ready.
        setVideoOrientation(getResources().getConfiguration().orientation);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning to the screen sets the media and image again from the
        // channel.
        setUpVideo();
    }

    @Override
    public void onPrepared() {
        setVideoOrientation(getResources().getConfiguration().orientation);
        videoView.start();
    }

    @Override
    public void onScreenOrientationChange(int orientation) {
        //changed to device portrait/landscape mode
        setVideoOrientation(orientation);
    }

    /**
     * Updates the UI to reflect video full screen changes.
     *
     * @param orientation The current orientation
     */
    public void setVideoOrientation(int orientation) {
        // Landscape turns off aspect-ratio measuring and hides the image, llView and title bar;
        // portrait turns measuring on, shows the image and makes llView INVISIBLE, which keeps its
        // space, unlike GONE.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            videoView.setScaleType(ScaleType.NONE);

            videoView.setMeasureBasedOnAspectRatioEnabled(false);

            ivChannel.setVisibility(View.GONE);
            llView.setVisibility(View.GONE);

            // getMainActivity may return null, so the title bar is touched only when it does not.
            if (getMainActivity() != null) {
                getMainActivity().getTitleBar().hideTitleBar();
            }
        } else {
            videoView.setScaleType(ScaleType.NONE);
            videoView.setMeasureBasedOnAspectRatioEnabled(true);

            ivChannel.setVisibility(View.VISIBLE);
            llView.setVisibility(View.INVISIBLE);

            if (getMainActivity() != null) {
                getMainActivity().getTitleBar().invisibleTitleBar();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player is released with the view; onPause only pauses it, so a resume reloads the
        // media via setUpVideo.
        videoView.release();
    }

    @Override
    public void onPause() {
        super.onPause();
        videoView.pause();
    }

    @Override
    public void setTitlebar(TitleBar titlebar) {

    }
}
