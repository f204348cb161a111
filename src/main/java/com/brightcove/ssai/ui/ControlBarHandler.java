package com.brightcove.ssai.ui;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.mediacontroller.MediaControllerConfig;
import com.brightcove.player.mediacontroller.MediaControllerKeyDispatcher;
import com.brightcove.player.util.StringUtil;
import com.brightcove.ssai.R;

import java.util.HashMap;
import java.util.Map;

/**
 * Swaps the player between the default and the SSAI ad controller layouts, and fills the ad count
 * and duration labels in that layout.
 */
@Emits(events = {
        // Used to notify the player when it should switch between the default and the SSAI controller layout.
        "setMediaControllerConfig",
        "restoreDefaultMediaController"
})
@ListensFor(events = {})
class ControlBarHandler extends AbstractComponent implements AdOverlayConfigListener {

    /**
     * The config object used to configure the ad overlay UI elements.
     */
    @NonNull
    private AdOverlayConfig mAdOverlayConfig = new AdOverlayConfig.Builder().build();

    /**
     * The text view for displaying the number of ads remaining.
     */
    @Nullable
    private TextView mTextAdNumberCountdown;

    /**
     * The text view for displaying the ad duration countdown message.
     */
    @Nullable
    private TextView mTextAdDurationCountdown;

    /**
     * The key dispatcher passed to the media controller config.
     */
    @NonNull
    private MediaControllerKeyDispatcher mMediaControllerKeyDispatcher;

    /**
     * Constructor
     *
     * @param ssaiMediaControllerKeyDispatcher the MediaControllerKeyDispatcher to use for handling keys and play button manipulation.
     * @param eventEmitter the EventEmitter to use.
     */
    public ControlBarHandler(@NonNull MediaControllerKeyDispatcher ssaiMediaControllerKeyDispatcher, @NonNull EventEmitter eventEmitter) {

        super(eventEmitter, ControlBarHandler.class);
        mMediaControllerKeyDispatcher = ssaiMediaControllerKeyDispatcher;
    }

    /**
     * Creates the MediaControllerConfig given the data.
     *
     * @param isAd A boolean telling if the config is being created during an ad break or not.
     * @param initialDuration The initial duration for the media controller.
     * @param initialPlayheadPosition The initial playhead position for the media controller.
     * @param showControlsOnCreation Whether the controls are shown when the media controller is created.
     * @return the MediaController config object to be used for setup by the video layout
     */
    private MediaControllerConfig createMediaControllerConfig(boolean isAd, long initialDuration, long initialPlayheadPosition, boolean showControlsOnCreation) {

        // Every config, including the one that restores the default controller, carries the SSAI
        // key dispatcher.
        MediaControllerConfig.Builder builder = new MediaControllerConfig.Builder()
                .setInitialDuration(initialDuration)
                .setInitialPlayheadPosition(initialPlayheadPosition)
                .setShowControlsOnCreation(showControlsOnCreation)
                .setMediaControllerKeyDispatcher(mMediaControllerKeyDispatcher);

        // For non-ad configs the layout id is left at the builder's default.
        if (isAd) {
            // Use the SSAI ad media controller layout.
            builder.setLayoutId(R.layout.default_ssai_ad_media_controller);
            // Without this, the ad layout's controls would not be shown during ad playback.
            builder.setShowControlsWhenAdIsPlaying(true);
        }

        return builder.build();
    }

    /**
     * Updates the visibility of the countdown views based on the configuration:
     * the number of remaining ads and the remaining ad duration.
     */
    private void updateAdViews() {
        // Both views are null until updateAdDurationCountdown finds them; until then, visibility
        // changes are skipped.
        if (mTextAdNumberCountdown != null) {
            int visibility = mAdOverlayConfig.isNumberOfRemainingAdsEnabled() ? View.VISIBLE : View.GONE;
            mTextAdNumberCountdown.setVisibility(visibility);
        }
        if (mTextAdDurationCountdown != null) {
            int visibility = mAdOverlayConfig.isRemainingAdDurationEnabled() ? View.VISIBLE : View.GONE;
            mTextAdDurationCountdown.setVisibility(visibility);
        }
    }

    /**
     * Implementation of the AdOverlayConfigListener interface. On the ad overlay configuration call the method to update the views.
     *
     * @param adOverlayConfig the new configuration.
     */
    @Override
    public void onAdOverlayConfigChanged(@NonNull AdOverlayConfig adOverlayConfig) {
        // The config is stored even when the views are absent, so updateAdDurationCountdown
        // applies it once they are found.
        mAdOverlayConfig = adOverlayConfig;
        updateAdViews();
    }

    /**
     * Replace the layout controller.
     *
     * @param isAd a boolean telling if the new layout should be the default or a custom one.
     * @param initialDuration the duration of the new layout to start with.
     * @param initialPlayheadPosition what the initial playhead position should be.
     * @param showControlsOnCreation whether the controls should be visible when the new layout gets displayed.
     */
    public void onControlBarChange(boolean isAd, long initialDuration, long initialPlayheadPosition, boolean showControlsOnCreation) {

        // Both events carry the config under the same "mediaControllerConfig" key; only the event
        // name differs.
        MediaControllerConfig config = createMediaControllerConfig(isAd, initialDuration, initialPlayheadPosition, showControlsOnCreation);
        Map<String, Object> properties = new HashMap<>();
        properties.put("mediaControllerConfig", config);
        if (isAd) {
            // Switch to the ad media controller layout.
            eventEmitter.emit("setMediaControllerConfig", properties);
        } else {
            // Restore the default media controller.
            eventEmitter.emit("restoreDefaultMediaController", properties);
        }
    }

    /**
     * Finds the countdown views in the given layout and updates their visibility.
     *
     * @param adOverlayLayout the layout holding the countdown views.
     */
    public void updateAdDurationCountdown(@NonNull View adOverlayLayout) {
        // Runs on controlBarCreated, with the video view passed in by AdOverlayHandler. A view not
        // found stays null, and the message updates then do nothing.
        mTextAdNumberCountdown = adOverlayLayout.findViewById(R.id.text_ad_number_countdown);
        mTextAdDurationCountdown = adOverlayLayout.findViewById(R.id.text_single_ad_duration_countdown);
        updateAdViews();
    }

    /**
     * Update the ad duration countdown label to the default player control bar.
     *
     * @param timeRemaining time remaining, in milliseconds.
     */
    public void updateAdDurationCountdownMessage(long timeRemaining) {
        if (mTextAdDurationCountdown != null) {
            // The input is milliseconds, as passed from AdOverlayHandler.
            String formattedDuration = StringUtil.stringForTime(timeRemaining);
            Resources r = mTextAdDurationCountdown.getContext().getResources();
            mTextAdDurationCountdown.setText(r.getString(R.string.ssai_message_ad_duration_countdown, formattedDuration));
        }
    }

    /**
     * Update the ad number countdown label to the default player control bar.
     *
     * @param current current ad's number
     * @param total total ad's number in the pod
     */
    public void updateAdNumberCountdownMessage(int current, int total) {
        if (mTextAdNumberCountdown != null) {
            Resources r = mTextAdNumberCountdown.getContext().getResources();
            // current is 1-based, and it is 0 when the ad was not found in the pod.
            mTextAdNumberCountdown.setText(r.getString(R.string.ssai_message_ad_number_countdown, current, total));
        }
    }

}
