/*
 * Shows a channel's preview in a real MainActivity. The channel's URLs point at a local HTTP
 * server that records each requested path and answers 404. The single test walks one ordered path:
 * show the preview, start playback through onPrepared, pause and resume, relay orientation
 * changes, leave with back, then show the preview again and recreate the activity. The controller
 * is kept in a field so the @After method can end the activity even after a failed assertion.
 */
package com.velvorix;

import android.content.res.Configuration;
import android.view.View;

import com.devbrackets.android.exomedia.core.state.PlaybackState;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.sun.net.httpserver.HttpServer;
import com.velvorix.Models.channelModels.Channel;
import com.velvorix.activities.MainActivity;
import com.velvorix.fragments.VideoPreviewFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 21: a channel's video preview in MainActivity. */
public class VideoTest extends AppTestBase {

    private ActivityController<MainActivity> controller;

    /** Ends the home screen, so its listeners of app events do not outlive the test. */
    @After
    public void leaveHome() {
        // The controller is still null when the test failed before the activity was built.
        if (controller != null)
            controller.pause().stop().destroy();
    }

    @Test
    public void channelStreamStartsWhenPreparedPausesAndIsReleased() throws Exception {
        // The channel's host: records what the player and the image loader ask for (and has nothing).
        List<String> asked = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below through getAddress.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        host.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // A 404 with length -1 sends no body, so neither the stream nor the logo can load.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        host.start();
        try {
            String base = "http://127.0.0.1:" + host.getAddress().getPort() + "/channels/7/";
            signIn("ayesha@example.com", "secret123");
            saveLocation("Karachi", 24.8607, 67.0011);
            controller = Robolectric.buildActivity(MainActivity.class).setup();
            MainActivity main = controller.get();
            Channel channel = new Channel();
            channel.setHdUrl(base + "hd.mp4");
            channel.setImageUrl(base + "logo.png");

            VideoPreviewFragment preview = (VideoPreviewFragment) VideoPreviewFragment.getInstance(main, channel);
            main.replaceFragment(preview);
            waitFor(preview::isResumed);
            VideoView video = main.findViewById(R.id.videoView);
            assertEquals(channel.getHdUrl(), video.getMediaItem().getUri().toString());
            // Both paths must be requested, which shows the player and the image loader each used
            // the channel's URLs before playback is checked.
            waitFor(() -> asked.contains("/channels/7/hd.mp4") && asked.contains("/channels/7/logo.png"));
            assertFalse(video.isPlaying());

            preview.onPrepared();   // the player's report
            assertTrue(video.isPlaying());

            controller.pause();
            assertFalse(video.isPlaying());
            // The activity is resumed again so the orientation and back steps run on a resumed
            // activity.
            controller.resume();

            // orientation relay: MainActivity -> the preview
            View ivChannel = main.findViewById(R.id.ivChannel), llView = main.findViewById(R.id.llView);
            main.onConfigurationChanged(orientation(main, Configuration.ORIENTATION_LANDSCAPE));
            assertEquals(View.GONE, ivChannel.getVisibility());
            assertEquals(View.GONE, llView.getVisibility());
            main.onConfigurationChanged(orientation(main, Configuration.ORIENTATION_PORTRAIT));
            assertEquals(View.VISIBLE, ivChannel.getVisibility());
            // Portrait brings the logo back but leaves llView INVISIBLE rather than VISIBLE, so it
            // takes up its space without showing.
            assertEquals(View.INVISIBLE, llView.getVisibility());

            main.onBackPressed();   // leaving: back to home, the player let go
            waitFor(() -> !preview.isAdded());
            // Removing the fragment must let the player go: its controls are cleared and its state
            // is STOPPED.
            assertNull(video.getVideoControls());
            assertEquals(PlaybackState.STOPPED, video.getPlaybackState());

            main.replaceFragment(VideoPreviewFragment.getInstance(main, channel));   // shown again, then the system rebuilds the screen
            // recreate destroys and rebuilds the activity, so the same URL in the new VideoView
            // shows that the fragment came back with its channel.
            VideoView rebuilt = controller.recreate().get().findViewById(R.id.videoView);
            assertEquals(channel.getHdUrl(), rebuilt.getMediaItem().getUri().toString());
        } finally {
            // Stopped with no delay inside finally, so the port is freed even when an assertion
            // fails.
            host.stop(0);
        }
    }

    private static Configuration orientation(MainActivity main, int orientation) {
        // Copies the current configuration so that only the orientation differs from what the
        // activity already has.
        Configuration config = new Configuration(main.getResources().getConfiguration());
        config.orientation = orientation;
        return config;
    }
}
