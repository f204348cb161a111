/*
 * Controls the player's quality button, which opens the video tracks dialog and is shown only
 * while the current video reports more than one video track. A videoTracks event sets the shared
 * hasVideoTracks flag and updates the button's visibility from it, willChangeVideo clears the
 * flag, and a saved bundle can restore it at construction. A click pauses running playback and
 * arms a one-time videoTracksDialogOk listener to restart it, then shows the dialog.
 */
package com.brightcove.player.mediacontroller.buttons;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.brightcove.player.R;
import com.brightcove.player.event.Default;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.mediacontroller.BrightcoveControlBar;
import com.brightcove.player.model.VideoTrackInfo;
import com.brightcove.player.view.BaseVideoView;

import java.util.List;

@ListensFor(events = {
        "willChangeVideo",
        "videoTracks",
        "videoTracksDialogOk"
})
public class QualityButtonController extends AbstractButtonController {

    private static final String TAG = QualityButtonController.class.getSimpleName();

    private boolean hasVideoTracks;

    public QualityButtonController(
            Context context,
            BaseVideoView videoView,
            BrightcoveControlBar controlBar,
            Typeface typeface,
            Bundle savedInstanceState) {

        super(context, videoView, controlBar, R.id.quality, typeface);
        ButtonState buttonState = new ButtonState(context,
                R.string.brightcove_controls_quality,
                R.string.desc_quality,
                null,
                new VideoTracksDialogLauncher());

        stateList.add(buttonState);

        addListener("videoTracks", new EventListener() {

            @Default
            @Override
            public void processEvent(Event e) {
                try {
                    @SuppressWarnings("unchecked")
                    List<VideoTrackInfo> videoTrackInfos =
                            (List<VideoTrackInfo>) e.properties.get("videoTrackInfos");

                    // A single track offers no choice, so 3 tracks give true and VISIBLE while 1
                    // track or a null list gives false and GONE.
                    hasVideoTracks = videoTrackInfos != null && videoTrackInfos.size() > 1;
                    setVisibility(getVisibilityState());
                } catch (ClassCastException cce) {
                    // A property that is not a List leaves the flag false.
                    hasVideoTracks = false;
                    Log.w(TAG, "Wrong type of VIDEO_TRACK_INFOS in VideoTracks event", cce);
                }
            }

        });

        // An absent bundle or missing key leaves the flag false until a videoTracks event arrives.
        hasVideoTracks = savedInstanceState != null
                && savedInstanceState.containsKey("videoTracksState")
                && savedInstanceState.getBoolean("videoTracksState");

        addListener("willChangeVideo", this::onWillChangeVideo);

        syncStates();
    }

    @SuppressWarnings("UnusedParameters")
    private void onWillChangeVideo(Event e) {
        // Clears the flag so the next video's own videoTracks event decides whether the button
        // shows.
        hasVideoTracks = false;
    }

    @Override
    public int getManagedState() {
        return 0;
    }

    @Override
    public int getVisibilityState() {
        return hasVideoTracks ? View.VISIBLE : View.GONE;
    }

    public class VideoTracksDialogLauncher implements View.OnClickListener {

        private VideoTracksDialogLauncher() {}

        @Override
        public void onClick(View view) {
            Log.d(TAG, "Showing the video tracks dialog.");
            boolean isPlaying = videoView.isPlaying();
            // Only playback that was running is resumed after the dialog, so a paused video stays
            // paused.
            if (isPlaying) {
                videoView.pause();
                // Resume playback once the dialog is confirmed
                eventEmitter.once("videoTracksDialogOk", this::resumePlayback);
            }
            videoView.getVideoTracksController().showVideoTracksDialog();
        }

        private void resumePlayback(Event e) {
            videoView.start();
        }

    }

}
