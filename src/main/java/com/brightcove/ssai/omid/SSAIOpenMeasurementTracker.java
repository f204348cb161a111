/*
 * Bridges player ad events to an Open Measurement ad session: it subscribes one dispatcher to
 * every declared listen event, turns each event into a measurement call, and notifies registered
 * listeners after each reported event. A startAd event builds a session from the VAST ad plus the
 * configured verification scripts, starts it and reports loaded. An endAd event, a skip, or stop()
 * finishes the session on the main thread and clears the session, media-event and ad-event
 * handles. Media events that arrive while no session exists are logged and dropped, so start()
 * must run first and reporting only happens between startAd and endAd. The measurement script and
 * partner are created lazily once and reused across sessions.
 */
package com.brightcove.ssai.omid;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import com.brightcove.iabparser.vast.Ad;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.event.RegisteringEventEmitter;
import com.brightcove.player.playback.MediaPlayback;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.ad.TrackingType;
import com.iab.omid.library.brightcove.adsession.AdEvents;
import com.iab.omid.library.brightcove.adsession.AdSession;
import com.iab.omid.library.brightcove.adsession.AdSessionConfiguration;
import com.iab.omid.library.brightcove.adsession.AdSessionContext;
import com.iab.omid.library.brightcove.adsession.CreativeType;
import com.iab.omid.library.brightcove.adsession.FriendlyObstructionPurpose;
import com.iab.omid.library.brightcove.adsession.ImpressionType;
import com.iab.omid.library.brightcove.adsession.Owner;
import com.iab.omid.library.brightcove.adsession.Partner;
import com.iab.omid.library.brightcove.adsession.VerificationScriptResource;
import com.iab.omid.library.brightcove.adsession.media.InteractionType;
import com.iab.omid.library.brightcove.adsession.media.MediaEvents;
import com.iab.omid.library.brightcove.adsession.media.PlayerState;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Listens for the SSAI ad events of the player and reports the related OMID events.
 * "startAd" starts a new OMID tracking session, "endAd" ends the ongoing one.
 */
@Emits(events = {})
@ListensFor(events = {
        "adDataReady",
        "startAd",
        "endAd",
        "sendImpression",
        "sendTrackingBeacon",
        "skipAd",
        "adPaused",
        "adResumed",
        "bufferingStarted",
        "bufferingCompleted",
        "enterFullScreen",
        "exitFullScreen",
        "volumeChange"})
class SSAIOpenMeasurementTracker extends AbstractComponent implements OpenMeasurementTracker {

    private static final String TAG = "OpenMeasurementTracker";

    /**
     * This instance holds the omsdk-android reference.  See {@link AdSession}.
     * <p>
     * If this reference is null there is no active session.
     */
    @Nullable
    private AdSession adSession;

    /**
     * This tracker instance is used to report playback events for this view.
     */
    @Nullable
    private MediaEvents mediaEvents;

    // Reports loaded and impression; it is null while no session is active, so an impression sent
    // then is only logged.
    @Nullable
    private AdEvents adEvents;

    // Weak, so the tracker does not keep the view alive; every read goes through getVideoView,
    // which may return null.
    private final WeakReference<BaseVideoView> viewRef;

    // A hash set, so adding the same listener twice keeps one entry, and notification order is
    // unspecified.
    private final Set<Listener> listeners = new HashSet<>();

    // Passed as custom reference data to every session context this tracker creates.
    private final String referenceData;
    /**
     * Validation script resources added to the ones found in the ad.
     */
    private final List<VerificationScriptResource> validationScripts;

    private final String partnerVersion;
    private final String partnerName;

    // Application context taken from the view, used to load the raw script and to initialize the
    // playback adapter.
    private final Context context;

    // Created on first use by getPartner and reused for later sessions.
    private Partner partner;
    // Loaded on first session creation by getOmidJs and reused afterwards.
    private String omidJS;

    // The factory's view must be non-null, since its emitter and context are read at once; an
    // optional listener from the factory becomes the first entry in the set.
    public SSAIOpenMeasurementTracker(Factory factory) {
        super(factory.videoView.getEventEmitter(), SSAIOpenMeasurementTracker.class);
        context = factory.videoView.getContext().getApplicationContext();
        viewRef = new WeakReference<>(factory.videoView);
        Config config = factory.config;
        referenceData = config.referenceData;
        validationScripts = config.scripts;
        partnerVersion = factory.partnerVersion;
        partnerName = factory.partnerName;
        Listener listener = factory.listener;
        if (listener != null) {
            listeners.add(listener);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public static void runStopTracking(SSAIOpenMeasurementTracker tracker) {
        tracker.finishTrackingSession();
    }

    /**
     * Create the {@link AdSession} instance and register the video view on it.
     *
     * @return the newly created {@link AdSession}
     */
    private AdSession createAdSession(Ad ad) {
        // Configuration and context are both built before the session exists, and the view is
        // registered right after creation so that measurement covers it from the start.
        AdSessionConfiguration adSessionConfiguration = createAdSessionConfig();
        AdSessionContext adSessionContext = createAdSessionContext(ad);
        AdSession adSession =
                AdSession.createAdSession(
                        adSessionConfiguration,
                        adSessionContext);
        OmidUtils.registerAdView(getVideoView(), adSession);
        return adSession;
    }

    /**
     * Create a {@link AdSessionConfiguration} configuration instance.
     *
     * @return the newly create configuration instance
     */
    private AdSessionConfiguration createAdSessionConfig() {
        CreativeType creativeType = getCurrentCreativeType();
        // Audio creatives count an audible impression and all others a viewable one; impression
        // and media events are both owned natively, with the final flag passed as false.
        return AdSessionConfiguration.createAdSessionConfiguration(
                creativeType,
                creativeType == CreativeType.AUDIO ? ImpressionType.AUDIBLE : ImpressionType.VIEWABLE,
                Owner.NATIVE,
                Owner.NATIVE,
                false);
    }

    /**
     * Create a {@link AdSessionContext} instance.
     *
     * @return the newly create {@link AdSessionContext} instance
     */
    private AdSessionContext createAdSessionContext(Ad adModel) {
        // Scripts found in the ad come first and configured scripts are appended after them;
        // addAll works because OmidUtils returns a fresh mutable list.
        List<VerificationScriptResource> scripts = OmidUtils.createVerificationScripts(adModel);
        scripts.addAll(validationScripts);
        // The content URL argument is passed as null.
        return AdSessionContext.createNativeAdSessionContext(
                getPartner(),
                getOmidJs(),
                scripts,
                null,
                referenceData);
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(Map<String, Object> map, String key) {
        // Unchecked cast: a property of the wrong type fails with ClassCastException at the
        // caller's assignment, not here, and a missing key yields null.
        return (T) map.get(key);
    }

    /**
     * Get the current creative type based on the current playback.
     *
     * @return {@link CreativeType} instance
     */
    private CreativeType getCurrentCreativeType() {
        // With no view or no playback this falls back to VIDEO.
        MediaPlayback<?> playback = getPlayback();
        // We can only define audio only or video type
        // currently we consider all non-audio-only to be video
        if (playback != null && playback.isPlayingAudioOnly()) {
            return CreativeType.AUDIO;
        } else {
            return CreativeType.VIDEO;
        }
    }

    /**
     * Get the cached OMID js.
     *
     * @return OMID js string
     */
    private String getOmidJs() {
        // A failed load throws and leaves the cache null, so the next session tries to load again.
        if (omidJS == null) {
            omidJS = OmidUtils.getOmidJs(context);
        }
        return omidJS;
    }

    /**
     * Get a cached {@link Partner} instance.
     *
     * @return {@link Partner} instance
     */
    private Partner getPartner() {
        if (partner == null) {
            partner = Partner.createPartner(partnerName, partnerVersion);
        }
        return partner;
    }

    /**
     * Get the {@link MediaPlayback} instance.
     *
     * @return {@link MediaPlayback} instance
     */
    @Nullable
    private MediaPlayback<?> getPlayback() {
        BaseVideoView videoView = getVideoView();
        if (videoView == null) {
            return null;
        }
        return videoView.getPlayback();
    }

    /**
     * Get the target video view reference.
     *
     * @return video view reference.
     */
    @Nullable
    private BaseVideoView getVideoView() {
        // Returns null once the view has been garbage collected.
        return viewRef == null ? null : viewRef.get();
    }

    //////////////////////////////////////////
    ///////// Listeners initialization
    //////////////////////////////////////////

    /**
     * Initialize event listeners.
     */
    private void initializeListeners() {
        // Subscribes the single dispatcher to every event this component is allowed to listen for;
        // the cast requires the emitter passed to the component to be a RegisteringEventEmitter.
        for (String type : ((RegisteringEventEmitter) eventEmitter).getAllowedListenEvents()) {
            eventEmitter.on(type, this::onHandleEvent);
        }
    }


    //////////////////////////////////////////
    ///////// Event Handlers
    /////////////////////////////////////////

    /**
     * Handle event emitted by the {@link EventEmitter#emit(String)}
     *
     * @param event incoming event
     */
    private void onHandleEvent(Event event) {
        Log.d(TAG, "onHandleEvent() called with: event = [" + event + "]");
        // Lifecycle events such as startAd, endAd and sendImpression act on the session directly,
        // while playback events go through the AdEventType overload, which drops them when there
        // is no session.
        switch (event.getType()) {
            case "adPaused":
                onHandleEvent(AdEventType.PAUSE);
                break;
            case "adResumed":
                onHandleEvent(AdEventType.RESUME);
                break;
            case "bufferingCompleted":
                onHandleEvent(AdEventType.BUFFER_FINISH);
                break;
            case "skipAd":
                onHandleEvent(AdEventType.SKIPPED);
                break;
            case "volumeChange":
                // Volume is reported only when the event carries it; the value is read as a Float
                // and unboxed, so a null value would throw.
                if (event.properties.containsKey("volume")) {
                    onVolumeChange((Float) event.getProperty("volume", Float.class));
                }
                break;
            case "sendImpression":
                sendImpression();
                break;
            case "enterFullScreen":
                // Full-screen changes are reported here directly rather than through the
                // AdEventType overload, and are skipped silently when there is no session.
                if (mediaEvents != null) {
                    mediaEvents.playerStateChange(PlayerState.FULLSCREEN);
                    invokeListenersForEvent(AdEventType.PLAYER_STATE_CHANGE);
                }
                break;
            case "exitFullScreen":
                if (mediaEvents != null) {
                    mediaEvents.playerStateChange(PlayerState.NORMAL);
                    invokeListenersForEvent(AdEventType.PLAYER_STATE_CHANGE);
                }
                break;
            case "adDataReady":
                onStateReady();
                break;
            case "sendTrackingBeacon":
                // Either property may be absent; onTrackingBeacon accepts a null tracking type and
                // a null ad.
                TrackingType trackingType = get(event.properties, "vastTrackingType");
                com.brightcove.ssai.ad.Ad<?> ssaiAd = get(event.properties, "ssaiAd");
                onTrackingBeacon(trackingType, ssaiAd);
                break;
            case "startAd":
                // The VAST ad model carried on the event drives the verification script lookup for
                // the new session.
                Ad vastAd = get(event.properties, "vastAd");
                startTrackingSession(vastAd);
                break;
            case "endAd":
                stopTrackingSession();
                break;
            case "bufferingStarted":
                onHandleEvent(AdEventType.BUFFER_START);
                break;
            default:
                // unused/unsupported event type
                break;
        }
    }

    // Only logs; the ad data event triggers no measurement call.
    private void onStateReady() {
        Log.d(TAG, "onStateReady() called");
    }

    private void onTrackingBeacon(@Nullable TrackingType trackingType, @Nullable com.brightcove.ssai.ad.Ad<?> ssaiAd) {
        // A tracking type that AdEventType.of maps to null is ignored. The beacon's type and ad
        // travel with the event so that START can read the ad duration and PLAYER_STATE_CHANGE can
        // tell entering full screen from exiting it.
        if (trackingType != null) {
            MediaEventData data = new MediaEventData(trackingType, ssaiAd);
            AdEventType adEventType = AdEventType.of(trackingType);
            if (adEventType != null) {
                onHandleEvent(adEventType, data);
            }
        }
    }

    private static void onUI(Runnable run) {
        // On the main thread the work runs at once; from any other thread it is posted to the main
        // looper, so it runs later and the caller does not wait for it.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(run);
        } else {
            run.run();
        }
    }

    private void onVolumeChange(float volume) {
        Log.d(TAG, "onVolumeChange() called with: volume = [" + volume + "]");
        // Uses the volume carried by the event, whereas the VOLUME_CHANGE branch of the
        // AdEventType overload reads the volume from playback.
        if (mediaEvents != null) {
            mediaEvents.volumeChange(volume);
            invokeListenersForEvent(AdEventType.VOLUME_CHANGE);
        }
    }

    /**
     * Send impression event to OMSDK.
     */
    private void sendImpression() {
        Log.d(TAG, "sendImpression() called");
        if (adEvents != null) {
            adEvents.impressionOccurred();
            invokeListenersForEvent(AdEventType.IMPRESSION);
        } else {
            Log.w(TAG, "Cannot send impression occurred event when adEvents is null");
        }
    }

    /**
     * Start a new tracking session for the ad.
     */
    private void startTrackingSession(Ad ad) {
        Log.d(TAG, "startTrackingSession() called with: ad = [" + ad + "]");
        // Order matters: the media and ad event handles are created before the session starts, and
        // loaded is reported after it starts. Any failure is logged, handles assigned before the
        // failure stay set, and the finally block tells listeners tracking started even when setup
        // failed.
        try {
            adSession = createAdSession(ad);
            mediaEvents = MediaEvents.createMediaEvents(adSession);
            adEvents = AdEvents.createAdEvents(adSession);
            adSession.start();
            adEvents.loaded();
            invokeListenersForEvent(AdEventType.LOADED);
        } catch (Exception e) {
            Log.e(TAG, "Error occurred while starting the tracking session", e);
        } finally {
            for (Listener listener : listeners) {
                listener.onStartTracking();
            }
        }

    }

    /**
     * Stop the tracking session on the main thread.
     */
    private void stopTrackingSession() {
        Log.d(TAG, "stopTrackingSession() called");
        // Finishing is handed to onUI, so when called off the main thread the session fields stay
        // set until the posted runnable runs.
        onUI(() -> runStopTracking(SSAIOpenMeasurementTracker.this));
    }

    /**
     * Notify listeners of an event
     *
     * @param type the event sent
     */
    private void invokeListenersForEvent(AdEventType type) {
        for (Listener listener : listeners) {
            listener.onEvent(type);
        }
    }

    /**
     * Finish the current tracking session
     */
    private void finishTrackingSession() {
        // Listeners receive onStoppedTracking on every call, even when no session was active.
        if (adSession != null) {
            adSession.finish();
            adSession = null;
            mediaEvents = null;
            adEvents = null;
        }
        for (Listener listener : listeners) {
            listener.onStoppedTracking();
        }
    }

    ///////////////////////////////////////////
    ////////// API of {@link OpenMeasurementTracker}
    ///////////////////////////////////////////
    @Override
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        Log.d(TAG, "addFriendlyObstruction() called with: view = [" + view + "], purpose = [" + purpose + "], reason = [" + reason + "]");
        // Obstructions are registered only on an active session and are not stored, so they must
        // be added again after each startAd.
        if (adSession != null) {
            adSession.addFriendlyObstruction(view, purpose, reason);
        }
    }

    @Override
    public void addListener(final Listener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(final Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void start() {
        Log.d(TAG, "start() called");
        // Initializes the playback adapter with the application context before subscribing to
        // events.
        PlaybackEventAdapter.initialize(context);
        initializeListeners();
    }

    @Override
    public void stop() {
        Log.d(TAG, "stop() called");
        // Session shutdown is requested first, then off() is called on the emitter.
        stopTrackingSession();
        eventEmitter.off();
    }

    //////////////////////////////////////////
    ///////// Media Event Handlers
    /////////////////////////////////////////


    private void onHandleEvent(AdEventType eventType) {
        onHandleEvent(eventType, null);
    }

    private void onHandleEvent(AdEventType eventType, @Nullable MediaEventData eventData) {
        // Every media event needs an active session; without one the event is logged and is
        // neither reported nor passed to listeners.
        if (mediaEvents == null) {
            Log.w(TAG, "onHandleEvent: cannot handle " + eventType + " when mediaEvents is null");
            return;
        }
        switch (eventType) {
            case START:
                // START needs the beacon data: duration comes from the SSAI ad and volume from
                // playback. If the view is gone, the start call is skipped but listeners are still
                // notified; if playback or the ad is missing, the method returns before notifying.
                if (getVideoView() != null) {
                    MediaPlayback<?> playback = getVideoView().getPlayback();
                    if (playback != null && eventData.ad != null) {
                        float duration = eventData.ad.getDuration();
                        float volume = playback.getVolume();
                        mediaEvents.start(duration, volume);
                    } else {
                        Log.w(TAG, "Player not ready in ad 'start' event.");
                        return;
                    }
                }
                break;
            case FIRST_QUARTILE:
                mediaEvents.firstQuartile();
                break;
            case MIDPOINT:
                mediaEvents.midpoint();
                break;
            case THIRD_QUARTILE:
                mediaEvents.thirdQuartile();
                break;
            case COMPLETE:
                mediaEvents.complete();
                break;
            case PAUSE:
                mediaEvents.pause();
                break;
            case RESUME:
                mediaEvents.resume();
                break;
            case BUFFER_START:
                mediaEvents.bufferStart();
                break;
            case BUFFER_FINISH:
                mediaEvents.bufferFinish();
                break;
            case SKIPPED:
                mediaEvents.skipped();
                // A skip ends the session right after it is reported, so later events for this ad
                // are dropped.
                stopTrackingSession();
                break;
            case VOLUME_CHANGE:
                // Volume is read from current playback; with no playback nothing is reported, but
                // listeners are still notified.
                MediaPlayback<?> playback = getPlayback();
                if (playback != null) {
                    mediaEvents.volumeChange(playback.getVolume());
                }
                break;
            case PLAYER_STATE_CHANGE:
                // Relies on the beacon's tracking type, because both full-screen types map to
                // PLAYER_STATE_CHANGE.
                if (eventData.trackingType == TrackingType.FULLSCREEN) {
                    mediaEvents.playerStateChange(PlayerState.FULLSCREEN);
                } else if (eventData.trackingType == TrackingType.EXIT_FULLSCREEN) {
                    mediaEvents.playerStateChange(PlayerState.NORMAL);
                }
                break;
            case AD_USER_INTERACTION:
                mediaEvents.adUserInteraction(InteractionType.CLICK);
                break;
        }

        // Every case reaches this point except the early return in START.
        invokeListenersForEvent(eventType);
    }

    // Carries the tracking type and SSAI ad from a sendTrackingBeacon event into the media event
    // handler; either field may be null.
    public static class MediaEventData {

        public MediaEventData(@Nullable TrackingType trackingType, @Nullable com.brightcove.ssai.ad.Ad<?> ad) {
            this.trackingType = trackingType;
            this.ad = ad;
        }

        @Nullable
        TrackingType trackingType;

        @Nullable
        com.brightcove.ssai.ad.Ad<?> ad;
    }

}
