package com.brightcove.ssai.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.ssai.R;
import com.brightcove.ssai.ad.Ad;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Handles the skip ad button text.
 */
class SkipAdHandler {

    private final EventEmitter mEventEmitter;
    private final TextView mSkipTextView;
    private static final float FOCUS_DEPTH = 6.5f;
    private static final float SHADOW_DEPTH = 1.5f;
    /**
     * Latch so the skip-now text, focus and click listener are set once per skippable phase
     * instead of on every update. It is reset while the countdown is still positive and when a
     * different ad is received.
     */
    private boolean updateSkipButton;

    /**
     * Ad the latch currently applies to.
     */
    private Ad<?> mLatchedAd;

    /**
     * Constructor.
     *
     * @param rootView Root view that provides {@link View#findViewById(int)} method, used to link
     *                 the skip ad {@link TextView}.
     */
    public SkipAdHandler(@NonNull View rootView, @NonNull EventEmitter eventEmitter) {
        mEventEmitter = eventEmitter;
        mSkipTextView = rootView.findViewById(R.id.text_ad_skip);
        // The view starts unfocused with the grey shadow.
        enableSkipButtonFocus(false);
        this.updateSkipButton = true;
    }

    /**
     * Enables or disables the focus used to visually identify the skip ad button.
     *
     * @param focus Focus flag.
     */
    private void enableSkipButtonFocus(boolean focus) {
        // Does nothing when the layout has no skip view.
        if (mSkipTextView != null) {
            if (focus) {
                mSkipTextView.setFocusable(true);
                mSkipTextView.requestFocus();
                mSkipTextView.setShadowLayer(FOCUS_DEPTH, 0, 0, Color.WHITE);
                mSkipTextView.invalidate();
            } else {
                mSkipTextView.clearFocus();
                mSkipTextView.setShadowLayer(SHADOW_DEPTH, -1, 1, Color.LTGRAY);
                mSkipTextView.invalidate();
            }
        }
    }

    /**
     * Sets the on click listener for the skip ad text view.
     *
     * @param seekPosition Position to seek to when the user chooses to skip the ad.
     */
    private void setSkipOnClickListener(long seekPosition) {
        // A click emits skipAd with the same long under both keys. It then hides the view and
        // drops the listener, so one skip emits one event.
        mSkipTextView.setOnClickListener(v -> {
            HashMap<String, Object> props = new HashMap<>();
            props.put("seekPosition", seekPosition);
            props.put("seekPositionLong", seekPosition);
            mEventEmitter.emit("skipAd", props);
            mSkipTextView.setVisibility(View.GONE);
            mSkipTextView.setOnClickListener(null);
        });
    }

    /**
     * Shows the skip now message.
     */
    private void showSkipNowMessage() {
        if (mSkipTextView != null) {
            mSkipTextView.setText(R.string.skip_text);
            enableSkipButtonFocus(true);
        }
    }

    /**
     * Shows the you can skip in message.
     */
    private void showYouCanSkipInSecondsMessage(int seconds) {
        if (mSkipTextView != null) {
            // Singular or plural according to the seconds parameter received.
            String youCanSkipIn =
                    mSkipTextView.getContext().getResources().getQuantityString(R.plurals.you_can_skip_text, seconds, seconds);
            mSkipTextView.setText(youCanSkipIn);
        }
    }

    /**
     * <p>Adjusts the skip ad button message according to the received {@link Ad} and playhead
     * position.</p>
     *
     * @param ad   Current playing {@link Ad}.
     * @param time Current playhead position.
     */
    public void updateSkipButton(@NonNull Ad<?> ad, long time) {
        if (ad != mLatchedAd) {
            mLatchedAd = ad;
            updateSkipButton = true;
        }
        long skipOffset = ad.getSkipOffset();
        // A negative skip offset hides the button for this ad.
        if (skipOffset >= 0) {
            mSkipTextView.setVisibility(View.VISIBLE);
            // Example: ad start 60000 plus offset 5000 gives 65000. At time 61500, diff is 3500,
            // shown as 3 seconds (truncated). At 64500, diff 500 becomes 0, so skip-now appears up
            // to a second early.
            long skipPosition = ad.getAbsoluteStartPosition() + skipOffset;
            long diff = skipPosition - time;
            int diffInSeconds = (int)TimeUnit.MILLISECONDS.toSeconds(diff);
            if (diffInSeconds > 0) {
                // Re-arming here lets skip-now be set up again if the playhead moves back before
                // the skip position.
                updateSkipButton = true;
                showYouCanSkipInSecondsMessage(diffInSeconds);
            } else if (updateSkipButton) {
                updateSkipButton = false;
                showSkipNowMessage();
                // Skipping seeks to the ad's absolute end position.
                setSkipOnClickListener(ad.getAbsoluteEndPosition());
            }
        } else {
            mSkipTextView.setVisibility(View.GONE);
        }
    }

}
