/*
 * Drives two views of the ad overlay. The countdown text shows a buffering, resume-now or
 * remaining-seconds message, and its visibility follows the overlay configuration. The "Learn
 * More" text opens an ad's click-through URL. A click on it emits "clickLinearCreative", one of
 * the events UiTimedTracker listens for, before launching the browser. Both views are looked up
 * once in the constructor.
 */
package com.brightcove.ssai.ui;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.R;
import com.brightcove.ssai.ad.Click;
import com.brightcove.ssai.ad.CreativeClicks;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the ad break countdown text and the "Learn More" link of the ad overlay.
 */
class AdBreakCountdownAndLearnMoreHandler implements AdOverlayConfigListener {

    private static final String TAG = AdBreakCountdownAndLearnMoreHandler.class.getSimpleName();

    // region Fields

    /**
     * Text view showing the ad break countdown.
     */
    private final TextView mTextAdBreakCountdown;

    /**
     * Component to communicate events to the rest of the players subsystems.
     */
    private final EventEmitter mEventEmitter;

    /**
     * Text view acting as the "Learn More" link.
     */
    private final TextView mLearnMore;

    // endregion

    // region Constructors

    /**
     * Constructor to create an instance of this component.
     */
    public AdBreakCountdownAndLearnMoreHandler(
            @NonNull View parentView,
            @NonNull EventEmitter eventEmitter
    ) {
        Objects.requireNonNull(parentView, "Parent View cannot be null");
        mEventEmitter = Objects.requireNonNull(eventEmitter, "EventEmitter should not be null");
        // findViewById returns null when the layout lacks the view, and every countdown method
        // checks for that and then does nothing.
        mTextAdBreakCountdown = parentView.findViewById(R.id.text_ad_countdown);
        mLearnMore = parentView.findViewById(R.id.text_ad_learn_more);
    }

    public void enableLearnMoreComponent(boolean enable) {
        // GONE removes the link from the layout, and disabling it as well keeps it from taking
        // clicks while hidden.
        mLearnMore.setVisibility(enable ? View.VISIBLE : View.GONE);
        mLearnMore.setEnabled(enable);
    }

    // endregion

    // region Overrides

    @Override
    public void onAdOverlayConfigChanged(@NonNull AdOverlayConfig adOverlayConfig) {
        // Only the remaining ad break duration flag controls this view; the other AdOverlayConfig
        // flags are not read here.
        if (mTextAdBreakCountdown != null) {
            mTextAdBreakCountdown.setVisibility(
                    adOverlayConfig.isRemainingAdBreakDurationEnabled() ? View.VISIBLE : View.GONE
            );
        }
    }

    public void showStalledCountdownMessage() {
        if (mTextAdBreakCountdown != null) {
            mTextAdBreakCountdown.setText(R.string.ad_buffering_text);
        }
    }

    public void showVideoWillResumeNowMessage() {
        if (mTextAdBreakCountdown != null) {
            mTextAdBreakCountdown.setText(R.string.ad_info_now_text);
        }
    }

    /**
     * Update the CountdownTimer message.
     * @param timeRemainingInSeconds countdown update.
     */
    public void updateCountdownTimerMessage(int timeRemainingInSeconds) {
        if (mTextAdBreakCountdown != null) {
            // getQuantityString picks the plural form from the count and also formats the same
            // count into the text, so 1 and 5 can get different wording.
            String message = mTextAdBreakCountdown
                    .getContext()
                    .getResources()
                    .getQuantityString(
                            R.plurals.ssai_message_ad_break_duration_countdown,
                            timeRemainingInSeconds,
                            timeRemainingInSeconds
                    );
            mTextAdBreakCountdown.setText(message);
        }
    }

    /**
     * Set the "Learn More" link to open the click-through URL in a browser.
     */
    public void updateLearnMoreLink(@NonNull final CreativeClicks creativeClicks) {
        // Replaces any earlier click listener, so only the latest creative's link is active. The
        // click-through is read when the link is clicked, not when it is set.
        mLearnMore.setOnClickListener(v -> {
            final Click clickThrough = creativeClicks.getClickThrough();
            try {

                final Map<String, Object> properties = new HashMap<>();
                properties.put("creativeClicks", creativeClicks);
                // Emitted before the browser starts, so the click is reported even when no
                // activity can open the URL.
                mEventEmitter.emit(
                        "clickLinearCreative",
                        properties
                );

                Intent browserIntent =
                        new Intent(Intent.ACTION_VIEW, Uri.parse(
                                clickThrough.getURI().toString()
                        ));
                mLearnMore.getContext().startActivity(browserIntent);
            } catch (Exception e) {
                final String clickThroughId = clickThrough.getId();
                Log.e(TAG,
                        "Could not start the browser on URL: " + clickThrough.getURI()
                                + ",for <ClickThrough> with identifier '"
                                + clickThroughId
                                + "'.",
                        e
                );
            }
        });
    }

    // endregion
}
