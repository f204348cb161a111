package com.brightcove.ssai.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityManager;

import androidx.annotation.NonNull;

import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.mediacontroller.BrightcoveMediaController;
import com.brightcove.player.util.SDKUtils;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.R;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdBreak;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.AdPodListener;
import com.brightcove.ssai.ad.CreativeClicks;
import com.brightcove.ssai.timeline.Timeline;

import java.util.concurrent.TimeUnit;

/**
 * <p>
 * Handler for the ad overlay layout, which displays ad information and signals when the overlay is clicked.
 * Once the ad data is ready, it follows the ad progress events and responds to {@link AdPodListener} calls.
 * </p>
 * <p>
 * Note that in TV mode the Learn More link is disabled and hence won't be shown.
 * </p>
 */
@Emits(events = {
        "clickLinearCreative",
        "skipAd",
        // to inform that the ad overlay is clicked
        "Ad Clicked",
        // to inform that the ad break is over and the content will resume
        "willResumeContent",
})
@ListensFor(events = {
        // to update the overlay while ads are playing
        "adProgress",
        // to start listening for ad progress
        "adDataReady",
        // to initialize the countdown elements
        "controlBarCreated",
})
public class AdOverlayHandler extends AbstractComponent
        implements AdPodListener, AdOverlayConfigListener {

    // Number of consecutive adProgress updates with an unchanged playhead before the stalled
    // message replaces the countdown. The first repeat sets mStallCounter to 1, so the message
    // appears on the fourth repeat, which is the fifth event at the same position.
    private static final int STALL_LIMIT = 4;
    /**
     * The video view to which the overlay is added.
     */
    private final BaseVideoView mBaseVideoView;

    /**
     * The overlay layout displaying the ad information.
     */
    private final View mAdOverlayLayout;

    /**
     * Handles the ad break countdown and, if enabled, the "Learn more" link.
     */
    private final AdBreakCountdownAndLearnMoreHandler mAdBreakCountdownAndLearnMoreHandler;

    /**
     * Handles the skip button behavior.
     */
    private final SkipAdHandler mSkipAdHandler;

    /**
     * Handler dealing with the media controller behavior during ads.
     */
    private final ControlBarHandler mControlBarHandler;

    /**
     * Timeline used to find the ad pod at the current playhead position.
     */
    private final Timeline mTimeline;

    /**
     * Flag indicating if the player is in TV mode.
     */
    private final boolean isTvMode;

    /**
     * Last playhead position inside the ad break. Used together with the mStallCounter to detect stalls.
     */
    private long mSavedPlayheadPosition;

    /**
     * Number of consecutive updates with an unchanged playhead position. Used to decide when to call the
     * mAdBreakCountdownAndLearnMoreHandler.showStalledCountdownMessage method.
     */
    private int mStallCounter;

    /**
     * A (mutable) reference to the currently playing ad.
     */
    private Ad<?> mSavedAd;

    /**
     * Flag indicating if the adProgress listener has already been registered.
     */
    private boolean mProgressListenerAdded;

    /**
     * Constructor.
     *
     * @param videoView the video view with which to work.
     * @param timeline the timeline to query for the ad pod at the playhead position.
     */
    public AdOverlayHandler(@NonNull BaseVideoView videoView, @NonNull Timeline timeline) {
        // The component registers its listeners on the video view's own emitter, so the events it
        // emits reach the same player.
        super(videoView.getEventEmitter(), AdOverlayHandler.class);
        mBaseVideoView = videoView;
        mTimeline = timeline;
        // In a layout editor isInEditMode() is true; the TV check is then skipped and the handler
        // behaves as non-TV.
        isTvMode = (!videoView.isInEditMode() && SDKUtils.checkTvMode(videoView.getContext()));
        // Inflated without a parent so it can be added to and removed from the video view on every
        // ad pod. With a null root, the root's layout_* attributes are not applied when inflating.
        mAdOverlayLayout = LayoutInflater.from(videoView.getContext()).inflate(R.layout.ssai_ad_overlay, null);

        EventEmitter eventEmitter = getEventEmitter();
        mAdBreakCountdownAndLearnMoreHandler = new AdBreakCountdownAndLearnMoreHandler(mAdOverlayLayout, eventEmitter);
        mSkipAdHandler = new SkipAdHandler(mAdOverlayLayout, eventEmitter);
        // All three sub-handlers work on the same overlay layout and share this component's
        // emitter.
        mControlBarHandler = new ControlBarHandler(new SSAIMediaControllerKeyDispatcher(mAdOverlayLayout, eventEmitter), eventEmitter);

        // The Learn More link is disabled in TV mode.
        if (isTvMode) {
            mAdBreakCountdownAndLearnMoreHandler.enableLearnMoreComponent(false);
        }

        // A tap emits "Ad Clicked" and also toggles the controller's visibility.
        mAdOverlayLayout.setOnClickListener(view -> handleOverlayClick(view));

        // Start following the ad progress once the ad data is ready.
        addListener("adDataReady", event -> addProgressListener(event));
        // Ensure the duration countdown is updated when the control bar is created.
        addListener("controlBarCreated", event -> mControlBarHandler.updateAdDurationCountdown(mBaseVideoView));
    }

    private void addAdOverlayView() {
        mBaseVideoView.addView(mAdOverlayLayout);
    }

    private void removeAdOverlayView() {
        mBaseVideoView.removeView(mAdOverlayLayout);
    }

    // The progress listener is registered only on the first adDataReady event, so each adProgress
    // updates the overlay once.
    private void addProgressListener(Event event) {
        if (!mProgressListenerAdded) {
            mProgressListenerAdded = true;
            addListener("adProgress", new AdProgressEventListener());
        }
    }

    // True only when accessibility is enabled and the Brightcove controller is currently showing.
    // This keeps the controls visible across the layout swap for accessibility users.
    private boolean shouldDisplayAdControllerUponCreation() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) mBaseVideoView.getContext().
                getSystemService(Context.ACCESSIBILITY_SERVICE);
        BrightcoveMediaController mediaController = mBaseVideoView.getBrightcoveMediaController();
        return (mediaController != null && accessibilityManager != null &&
                accessibilityManager.isEnabled() &&
                mediaController.isShowing());
    }

    // The Brightcove controller takes precedence over the plain media controller. When neither
    // exists, only the event is emitted.
    private void handleOverlayClick(View view) {
        // Signal that the ad overlay was clicked.
        eventEmitter.emit("Ad Clicked");

        if (mBaseVideoView.getBrightcoveMediaController() != null) {
            if (mBaseVideoView.getBrightcoveMediaController().isShowing()) {
                mBaseVideoView.getBrightcoveMediaController().hide();
            } else {
                mBaseVideoView.getBrightcoveMediaController().show();
            }
        } else if (mBaseVideoView.getMediaController() != null) {
            if (mBaseVideoView.getMediaController().isShowing()) {
                mBaseVideoView.getMediaController().hide();
            } else {
                mBaseVideoView.getMediaController().show();
            }
        }
    }

    private void updateAdBreakDurationCountdownTimer(long duration, long playheadPosition) {
        // Truncated to whole seconds. For example, 30000 - 12400 = 17600 ms gives 17, and 30000 -
        // 29500 = 500 ms gives 0, which takes the resume branch.
        int remainingAdBreakTime = (int) TimeUnit.MILLISECONDS.toSeconds(duration - playheadPosition);

        // Detect stalls by comparing the saved / current playhead positions.
        if (playheadPosition == mSavedPlayheadPosition) {
            mStallCounter++;
        } else {
            mStallCounter = 0;
            mSavedPlayheadPosition = playheadPosition;
        }

        // The stalled message takes priority over both the countdown and the resume message, even
        // in the final second.
        if (mStallCounter >= STALL_LIMIT) {
            mAdBreakCountdownAndLearnMoreHandler.showStalledCountdownMessage();
        } else if (remainingAdBreakTime > 0) {
            mAdBreakCountdownAndLearnMoreHandler.updateCountdownTimerMessage(remainingAdBreakTime);
        } else {
            // Emitted on every unstalled update in the last second of the break, so listeners may
            // receive it more than once per pod.
            getEventEmitter().emit("willResumeContent");
            mAdBreakCountdownAndLearnMoreHandler.showVideoWillResumeNowMessage();
        }
    }

    private void updateAdDurationCountdownTimer(Ad<?> ad, long absolutePlayheadPosition) {
        // Milliseconds until the current ad ends. For example, an end at 45000 and a playhead at
        // 40000 give 5000.
        long remainingAdTime = ad.getAbsoluteEndPosition() - absolutePlayheadPosition;
        mControlBarHandler.updateAdDurationCountdownMessage(remainingAdTime);
    }

    // Counts ads across every break in the pod. Position is 1-based and index ends as the total.
    // With breaks of 2 and 1 ads, the second ad of the first break shows 2 of 3. If the ad is not
    // found by identity, position stays 0.
    private void updateAdNumberCountdown(AdPod adPod, Ad<?> ad) {
        int index = 0;
        int position = 0;
        for (AdBreak adBreak : adPod.getAdBreakList()) {
            for (Ad curAd : adBreak.getAds()) {
                index += 1;
                if (curAd == ad) {
                    position = index;
                }
            }
        }
        mControlBarHandler.updateAdNumberCountdownMessage(position, index);
    }

    private void updateLearnMoreLink(@NonNull Ad<?> ad) {
        // An identity check, so the link is rebuilt only when a different Ad instance becomes
        // current. removeListeners resets mSavedAd.
        if (ad == mSavedAd) {
            // We've already updated the Learn More link for this ad, nothing to do.
            return;
        }
        mSavedAd = ad;
        CreativeClicks creativeClicks = ad.getCreativeClicks();
        if (creativeClicks != null) {
            // Show the associated URL inside the Learn More button.
            mAdBreakCountdownAndLearnMoreHandler.updateLearnMoreLink(creativeClicks);
        }

        // Enable the Learn More link only if there is a URL associated to it.
        mAdBreakCountdownAndLearnMoreHandler.enableLearnMoreComponent(creativeClicks != null);
    }

    private void updateOverlay(@NonNull AdPod adPod, long absolutePlayheadPosition) {
        // The remaining ad break time depends on the position inside the entire ad break.
        final long remainingAdBreakTime = adPod.getDuration();
        // Playhead relative to the pod start. For example, a start at 60000 and an absolute
        // position of 72000 give 12000.
        final long adBreakPlayheadPosition = absolutePlayheadPosition - adPod.getAbsoluteStartPosition();
        updateAdBreakDurationCountdownTimer(remainingAdBreakTime, adBreakPlayheadPosition);

        // For the remaining ad time and the Learn More link we care only about the ad we are in.
        Ad ad = adPod.getAdAt(absolutePlayheadPosition);
        // Outside a linear ad, such as a gap or a non-linear ad, the per-ad labels, link and skip
        // button keep their last state.
        if (ad != null && ad.isLinear()) {
            updateAdDurationCountdownTimer(ad, absolutePlayheadPosition);
            updateAdNumberCountdown(adPod, ad);

            // There is no Learn More link in TV mode.
            if (!isTvMode) {
                updateLearnMoreLink(ad);
            }

            // Handle the skip ad button.
            mSkipAdHandler.updateSkipButton(ad, absolutePlayheadPosition);
        }
    }

    /**
     * Implementation of the {@link AdOverlayConfigListener} interface.
     *
     * @param config the new configuration.
     */
    @Override
    public void onAdOverlayConfigChanged(@NonNull AdOverlayConfig config) {
        // Forward the config to the countdown and control bar components.
        mAdBreakCountdownAndLearnMoreHandler.onAdOverlayConfigChanged(config);
        mControlBarHandler.onAdOverlayConfigChanged(config);
    }

    /**
     * Implementation of the AdPodListener interface.
     *
     * @param adPod the ad pod being started.
     */
    @Override
    public void onAdPodStarted(AdPod adPod) {
        // The overlay is attached even when adPod is null. In that case only the controller swap
        // and the initial overlay update are skipped.
        addAdOverlayView();
        if (adPod != null) {
            // The ad controller starts with the pod duration and playhead 0, so its seek bar spans
            // the pod only.
            mControlBarHandler.onControlBarChange(true, adPod.getDuration(), 0L, shouldDisplayAdControllerUponCreation());
            // Fills the overlay at the pod start so it shows values before the first adProgress
            // event.
            updateOverlay(adPod, adPod.getAbsoluteStartPosition());
        }
    }

    /**
     * Implementation of the AdPodListener interface.
     *
     * @param adPod the ad pod being ended.
     */
    @Override
    public void onAdPodEnded(AdPod adPod) {
        // We are leaving an ad here so we need to restore the default controls.
        mControlBarHandler.onControlBarChange(false, mTimeline.getContentLength(), adPod.getRelativeStartPosition(), shouldDisplayAdControllerUponCreation());
        // The overlay is detached only after the default controller config has been emitted.
        removeAdOverlayView();
    }

    /**
     * Unregister the event listeners defined in this component.
     */
    @Override
    public void removeListeners() {
        super.removeListeners();
        mControlBarHandler.removeListeners();
        // Also detaches the overlay so it does not remain on the video view after the component is
        // torn down.
        mBaseVideoView.removeView(mAdOverlayLayout);
        // Clear the saved ad so the Learn More link is updated again for the next ad.
        mSavedAd = null;
        mProgressListenerAdded = false;
    }

    public class AdProgressEventListener implements EventListener {

        @Override
        public void processEvent(Event event) {
            long playheadPosition;
            // The long key is preferred when present; the int key is read only as the fallback.
            if (event.properties.containsKey("playheadPositionLong")) {
                playheadPosition = event.getLongProperty("playheadPositionLong");
            } else {
                playheadPosition = event.getIntegerProperty("playheadPosition");
            }
            // Progress outside any ad pod is ignored, so the overlay keeps its last values until
            // it is removed.
            AdPod adPod = mTimeline.getAdPodAt(playheadPosition);
            if (adPod != null) {
                updateOverlay(adPod, playheadPosition);
            }
        }

    }

}
