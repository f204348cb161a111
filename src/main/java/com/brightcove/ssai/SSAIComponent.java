/*
 * Connects a video view to server-side ad data. Each processVideo call first resets, then either
 * requests ad data for a VOD Video or ad URL, or builds a LiveVideoOrchestrator for a live Video.
 * On success, ssaiProxyCallback builds a TimelineManager, UIManager, EventHandler, start/end
 * emitters for ad breaks, ads and linear creatives, a timed tracker and a SeekManager, and
 * registers them on the shared Ticker. reset tears all of these down and re-registers only the
 * ticker event observer. A completed listener fires pending COMPLETE tracking and closes emitters
 * still active. Failures go out as "error", plus "adError" while an ad pod is playing.
 */
package com.brightcove.ssai;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.player.controller.SourceSelector;
import com.brightcove.player.edge.Catalog;
import com.brightcove.player.edge.VideoListener;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.metadata.TextInformationFrameListener;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Video;
import com.brightcove.player.network.HttpRequestConfig;
import com.brightcove.player.network.HttpService;
import com.brightcove.player.util.Convert;
import com.brightcove.player.util.VideoUtil;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.ad.Ad;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.ad.TrackingType;
import com.brightcove.ssai.analytics.SSAIAnalytics;
import com.brightcove.ssai.controller.SSAISourceSelector;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.data.source.SSAICallback;
import com.brightcove.ssai.live.LiveVideoOrchestrator;
import com.brightcove.ssai.seek.SeekManager;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.TimelineManager;
import com.brightcove.ssai.timeline.block.TimelineBlock;
import com.brightcove.ssai.timeline.ticker.Ticker;
import com.brightcove.ssai.timeline.ticker.TickerFactory;
import com.brightcove.ssai.tracking.RemoteTrackerDatasource;
import com.brightcove.ssai.tracking.timed.TimedTracker;
import com.brightcove.ssai.tracking.timed.Triggers;
import com.brightcove.ssai.tracking.ui.UiTimedTracker;
import com.brightcove.ssai.ui.AdOverlayConfig;
import com.brightcove.ssai.ui.CompanionAdHandler;
import com.brightcove.ssai.ui.UIManager;

import j$.util.Objects;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This component acts as a gateway to SSAI data and ties a VMAP based Timeline to a Video.
 */
@Emits(events = { "adDataReady", "adError", "error", "registerPlugin" })
@ListensFor(events = {  "didSelectSource", "didSetSource", "didSetVideo", "startAdBreak" })
public class SSAIComponent extends AbstractComponent {

    // TAG labels log output; SSAI_PLUGIN_KEY is sent as pluginName in the registerPlugin event.
    private static final String TAG = "SSAIComponent";
    private static final String SSAI_PLUGIN_KEY = "ssai";

    // Supplies the video display, source controller and emitter, and is handed to the ticker
    // factory and every per-session manager.
    @NonNull
    private final BaseVideoView mBaseVideoView;
    @NonNull
    private final HttpService mHttpService;
    @NonNull
    private final SSAISourceSelector mSSAISourceSelector;
    @NonNull
    private final SSAIVideoProcessor mSSAIVideoProcessor;
    @NonNull
    private final CompanionAdHandler mCompanionAdHandler;
    // Clock shared by all per-session observers; removeListeners resets it before each new
    // session, and init then registers the ticker event observer again.
    @NonNull
    private final Ticker mTicker;
    @NonNull
    private final TickerEventHandler mTickerEventHandler;
    // Taken from the view, the same source as the emitter given to the superclass constructor; the
    // start/end emitters, triggers and seek manager are built on it.
    @NonNull
    private final EventEmitter mEventEmitter;

    // The nullable fields below describe one ad session: they are set in
    // ssaiProxyCallback.onSuccess and set back to null by removeListeners, so they stay null
    // between a reset and a successful ad data response.
    @Nullable
    private TimelineManager mTimelineManager;
    @Nullable
    private UIManager mUIManager;
    @Nullable
    private UiTimedTracker<TimedTracker> mUiTimedTracker;
    @Nullable
    private StartEndLinearEmitter mStartEndLinearEmitter;
    @Nullable
    private StartEndAdEmitter mStartEndAdEmitter;
    @Nullable
    private StartEndAdBreakEmitter mStartEndAdBreakEmitter;
    @Nullable
    private EventHandler mEventHandler;
    // Set only for live videos in processVideo(Video); onSuccess checks it to decide whether
    // overlay and tracking config come from the orchestrator or from fixed defaults.
    @Nullable
    private LiveVideoOrchestrator mLiveVideoOrchestrator;
    @Nullable
    private SeekManager mSeekManager;
    // One instance per component; the live flag is set per video, timeline length and view are set
    // per session, and emitErrorEvent asks it for ad insights.
    private SSAIAnalytics analytics;

    /**
     * Creates a new instance of SSAIComponent.
     * @param context The context used for companion ad views
     * @param baseVideoView The BaseVideoView this component works with
     */
    public SSAIComponent(@NonNull Context context, @NonNull BaseVideoView baseVideoView) {
        super(baseVideoView.getEventEmitter(), SSAIComponent.class);

        mBaseVideoView = baseVideoView;
        analytics = new SSAIAnalytics(getEventEmitter());
        mHttpService = new HttpService();
        // The ticker is built from the view, and TickerEventHandler wraps it; its observer is
        // registered in init, not here.
        mTicker = TickerFactory.createTicker(mBaseVideoView);
        mTickerEventHandler = new TickerEventHandler(eventEmitter, mTicker);
        mEventEmitter = baseVideoView.getEventEmitter();
        mSSAISourceSelector = new SSAISourceSelector();
        mSSAIVideoProcessor = new SSAIVideoProcessor();
        mCompanionAdHandler = new CompanionAdHandler(context, eventEmitter);
        // Both constructors listen for completed.
        mEventEmitter.on("completed", new OnCompleteEventHandler());


        // The plugin registration is emitted before init so a dependent controller learns of this
        // plugin when the component is built.
        registerPlugin();
        init();
    }


    /**
     * Creates a new instance of SSAIComponent.
     * @param context The context used for companion ad views
     * @param baseVideoView The BaseVideoView this component works with
     * @param connectTimeout The timeout value in milliseconds for the connection.
     * @param readTimeout The timeout value in milliseconds for reading from input stream.
     */
    public SSAIComponent(@NonNull Context context, @NonNull BaseVideoView baseVideoView, int connectTimeout, int readTimeout) {
        super(baseVideoView.getEventEmitter(), SSAIComponent.class);

        mBaseVideoView = baseVideoView;
        analytics = new SSAIAnalytics(getEventEmitter());
        // The timeouts go to both the HttpService, used later for tracking requests through
        // RemoteTrackerDatasource, and the video processor that fetches ad data.
        mHttpService = new HttpService(connectTimeout, readTimeout);
        mTicker = TickerFactory.createTicker(mBaseVideoView);
        mTickerEventHandler = new TickerEventHandler(eventEmitter, mTicker);
        mEventEmitter = baseVideoView.getEventEmitter();
        mSSAISourceSelector = new SSAISourceSelector();
        mSSAIVideoProcessor = new SSAIVideoProcessor(connectTimeout, readTimeout);
        mCompanionAdHandler = new CompanionAdHandler(context, eventEmitter);
        mEventEmitter.on("completed", new OnCompleteEventHandler());

        registerPlugin();
        init();
    }

    /**
     * Adds a ViewGroup to contain companion ad views.
     * @param container The container view
     */
    public void addCompanionContainer(ViewGroup container) {
        // Companion ad views are placed in every container added here until
        // clearCompanionContainers is called.
        mCompanionAdHandler.addCompanionContainer(container);
    }

    /**
     * Clears all companion ad containers.
     */
    public void clearCompanionContainers() {
        mCompanionAdHandler.clearCompanionContainers();
    }

    /**
     * Process a Video object and start playback once it is set.
     * @param video a {@link Video} object.
     * */
    public void processAndStartVideo(@NonNull Video video) {
        // The ad request is asynchronous, so start only waits for didSetVideo; playback begins
        // after onSuccess adds the processed video.
        processVideo(video);
        start();
    }

    /**
     * Attempts to refresh a Video object's playback
     * @param videoToRefresh The video object that requires refreshing
     */
    private void attemptToRefreshVideo(Video videoToRefresh) {
        // The refreshed result is copied into the original Video rather than replacing it. The
        // refresh time is stored under manifestTimestamp, sources are replaced, and sources are
        // filtered again by preferredDeliveryType when one is set. processVideo is then re-entered
        // and resets again.
        VideoListener videoToRefreshListener = new VideoListener() {
            @Override
            public void onVideo(Video video) {
                Map<String, Object> videoProperties = videoToRefresh.getProperties();
                videoProperties.put("manifestTimestamp", System.currentTimeMillis());
                videoToRefresh.getSourceCollections().clear();
                videoToRefresh.getSourceCollections().putAll(video.getSourceCollections());

                if (videoProperties.containsKey("preferredDeliveryType")) {
                    DeliveryType deliveryType = (DeliveryType) videoProperties.get("preferredDeliveryType");
                    VideoUtil.filterSourcesOnDeliveryType(videoToRefresh, deliveryType);
                }

                processVideo(videoToRefresh);
            }
        };

        // Lookup by video ID is preferred; a reference ID is used only when the ID is empty, and
        // with neither an error event is emitted and nothing is processed.
        Catalog catalog = Catalog.getInstance();
        HttpRequestConfig httpRequestConfig = HttpRequestConfig.getInstance();

        if (catalog != null) {
            if (!TextUtils.isEmpty(videoToRefresh.getId())) {
                catalog.findVideoByID(videoToRefresh.getId(), httpRequestConfig, videoToRefreshListener);
            } else if (!TextUtils.isEmpty(videoToRefresh.getReferenceId())) {
                catalog.findVideoByReferenceID(videoToRefresh.getReferenceId(), httpRequestConfig, videoToRefreshListener);
            } else {
                String message = "Either a Video ID or Reference ID property is required.";
                Log.e(TAG, message);
                Map<String, Object> properties = new HashMap<>();
                properties.put("errorMessage", message);
                eventEmitter.emit("error", properties);
            }
        } else {
            String errMsg = "Catalog object is null. A non-null Catalog object is required.";
            Log.e(TAG, errMsg);
            Map<String, Object> properties = new HashMap<>();
            properties.put("errorMessage", errMsg);
            // When no Catalog exists, an empty request config is reported as errorExtra in the
            // same error event, as a further hint.
            if(httpRequestConfig.equals(HttpRequestConfig.empty())){
                String errMsgHttp = "HttpRequestConfig object is empty.";
                Log.i(TAG, errMsgHttp);
                properties.put("errorExtra", errMsgHttp);
            }
            eventEmitter.emit("error", properties);
        }
    }

    // Called from both constructors and after every reset, so the ticker event handler survives
    // teardown of each session.
    private void init() {
        mTicker.registerObserver(mTickerEventHandler.getTickerEventObserver());
    }

    /**
     * Register this plugin with a dependent MediaController
     */
    private void registerPlugin() {
        Map<String, Object> props = new HashMap<>();
        props.put("pluginName", SSAI_PLUGIN_KEY);
        eventEmitter.emit("registerPlugin", props);
    }

    // Turns off text information frame handling on the display, then clears every session object
    // before init re-registers the base observer.
    private void reset() {
        mBaseVideoView.getVideoDisplay().setTextInformationFrameListener(TextInformationFrameListener.DISABLED);
        removeListeners();
        init();
    }

    /**
     * Processes a {@link Video} object, refreshing it first if its manifest has expired.
     */
    public void processVideo(@NonNull Video video) {
        // A null Video is rejected here, before reset, so an existing session keeps running and
        // only an error with a NullPointerException is emitted.
        if (video == null) {
            emitErrorEvent("The Video object is null", new NullPointerException("The Video object is null"));
            return;
        }

        // The reset comes before the TTL check, so the old session is torn down even when a
        // refresh must happen first.
        reset();

        // For an expired manifest, the refresh runs asynchronously and calls processVideo again on
        // success, so this call stops here.
        if (!VideoUtil.isManifestTtlValid(video)) {
            attemptToRefreshVideo(video);
            return;
        }

        // Live videos get an orchestrator bound to the shared callback; any exception from its
        // constructor becomes an error event and leaves the field unset.
        if (SSAILiveDetector.isLive(video)) {
            try {
                analytics.setIsLive(true);
                mLiveVideoOrchestrator = new LiveVideoOrchestrator(mBaseVideoView, video, ssaiProxyCallback);
                Log.v(TAG, "Ending SSAIComponent try for mLiveVideoOrchestrator in processVideo(video)");
            } catch (Exception e) {
                emitErrorEvent(e.getMessage(), e);
            }
        } else {
            // VOD videos use the processor, which is given the SSAI source selector that onSuccess
            // later installs on the view for non-dynamic timelines.
            Log.v(TAG, "Starting SSAIComponent mSSAIVideoProcessor requestSSAI call in processVideo(video)");
            analytics.setIsLive(false);
            mSSAIVideoProcessor.requestAdData(video, mSSAISourceSelector, ssaiProxyCallback);
            Log.v(TAG, "Ending SSAIComponent mSSAIVideoProcessor requestSSAI call in processVideo(video)");
        }
    }

    /**
     * Process SSAI data with a VMAP or VAST URL. This allows the component to take ownership of
     * a Video object and handle assigning a source selector.
     *
     * @param vast A URL containing ad sequence information in either VMAP or VAST format
     */
    public void processVideo(@NonNull String vast) {
        // A string accepted by URI.create is requested as a URI. A string rejected with
        // IllegalArgumentException, such as one containing a space like "a b", goes to the
        // two-argument overload with no content URL, which calls reset a second time. A
        // URISyntaxException from the URI constructor becomes an error event.
        try {
            reset();
            if (URI.create(vast) != null) {
                URI vastUrl = new URI(vast);
                mSSAIVideoProcessor.requestAdData(vastUrl, ssaiProxyCallback);
            } else {
                processVideo(vast, null);
            }
        } catch (URISyntaxException e) {
            emitErrorEvent(e.getMessage(), e);
        }catch(IllegalArgumentException ex){
            // URI.create rejects the string; still process it as a plain ad URL.
            processVideo(vast, null);
        }
    }

    /**
     * Process SSAI data with a VMAP or VAST URL using the provided manifest URL. This allows the
     * component to take ownership of a Video object and handle assigning a source selector.
     *
     * @param vast A URL containing ad sequence information in either VMAP or VAST format
     * @param contentUrl A media source URL to set on the Video object
     */
    public void processVideo(@NonNull String vast, @Nullable String contentUrl) {
        // With a null contentUrl, the processor gets no media URL to set on the Video.
        reset();
        mSSAIVideoProcessor.requestAdData(vast, contentUrl, ssaiProxyCallback);
    }

    /**
     * Starts playback once a video has been set.
     * @see BaseVideoView#start()
     */
    public void start() {
        // Playback starts when didSetVideo fires, not at call time. The listener is removed
        // after it fires once.
        addOnceListener("didSetVideo", this::startPlayback);
    }

    // The didSetVideo event itself is ignored; only its arrival matters.
    private void startPlayback(Event event) {
        mBaseVideoView.start();
    }


    // Extends the base listener removal to tear down every per-session helper and null it, so the
    // next onSuccess starts from an empty session.
    @Override
    public void removeListeners() {
        // The ticker is reset first, before the objects it was driving are dismantled.
        mTicker.reset();

        if (mUiTimedTracker != null) {
            mUiTimedTracker.removeListeners();
            mUiTimedTracker = null;
        }

        if (mStartEndLinearEmitter != null) {
            mStartEndLinearEmitter.removeListeners();
            mStartEndLinearEmitter = null;
        }

        if (mStartEndAdEmitter != null) {
            mStartEndAdEmitter.removeListeners();
            mStartEndAdEmitter = null;
        }

        if (mStartEndAdBreakEmitter != null) {
            mStartEndAdBreakEmitter.removeListeners();
            mStartEndAdBreakEmitter = null;
        }

        if (mTimelineManager != null) {
            mTimelineManager.reset();
            mTimelineManager = null;
        }

        if (mUIManager != null) {
            mUIManager.removeListeners();
            mUIManager = null;
        }

        if(mEventHandler !=null) {
            mEventHandler.removeListeners();
            mEventHandler = null;
        }

        if(mSeekManager !=null) {
            mSeekManager.removeListeners();
            mSeekManager = null;
        }

        // The orchestrator's config listeners are removed because onSuccess added the old
        // UIManager and timed tracker to it.
        if (mLiveVideoOrchestrator != null) {
            mLiveVideoOrchestrator.removeAllAdOverlayConfigListeners();
            mLiveVideoOrchestrator.removeAllTrackingConfigListeners();
            mLiveVideoOrchestrator.removeListeners();
            mLiveVideoOrchestrator = null;
        }

    }

    /**
     * Update ad targeting values using a Map of key value pairs.
     * @param targetingValues Map of targeting key value pairs
     */
    public void updateAdTargetingValues(@NonNull Map<String, String> targetingValues) {
        // A null map throws NullPointerException here instead of reaching the processor.
        Objects.requireNonNull(targetingValues);
        mSSAIVideoProcessor.updateAdTargetingValues(targetingValues);
    }

    /**
     * Set nonce string to be used in ads request
     *
     * @param nonce string used in ad request
     */
    public void setNonce(String nonce) {
        // The nonce is forwarded to the processor for use in later ad requests.
        mSSAIVideoProcessor.setNonce(nonce);
    }

    // Shared by every request path and by the live orchestrator; on success it receives the ad
    // wrapper (video, VMAP, timeline type) and the parsed Timeline and builds the whole session.
    private final SSAICallback<Pair<SSAIWrapper, Timeline>> ssaiProxyCallback =new SSAICallback<Pair<SSAIWrapper, Timeline>>() {

        @Override
        public void onError(Throwable error) {
            // Every request failure is emitted through emitErrorEvent, so it gains ad insights
            // when an ad pod is playing.
            emitErrorEvent(error.getMessage(), error);
        }

        @Override
        public void onSuccess(Pair<SSAIWrapper, Timeline> pair) {
            SSAIWrapper adData = pair.first;
            Timeline timeline = pair.second;

            // Dynamic timelines skip the source selector swap further down.
            boolean dynamicTimeline = adData.getTimelineType() == Timeline.Type.DYNAMIC;
            Video newVideoObject = adData.getVideo();

            // TimelineManager is built first because the UIManager, EventHandler, emitters and
            // seek manager all depend on it.
            mTimelineManager = new TimelineManager(mBaseVideoView, timeline, newVideoObject);

            mUIManager = new UIManager(mBaseVideoView, mTimelineManager);

            analytics.setTotalTimelineLength(timeline.getTotalLength());
            analytics.setAdView(mBaseVideoView);
            mEventHandler = new EventHandler(eventEmitter, mTimelineManager).setAnalytics(analytics);

            // The three emitters share the timeline and are gated by
            // mTimelineManager::isActiveForCurrentVideo; the ad break and linear emitters also
            // report to analytics.
            mStartEndAdBreakEmitter =
                    StartEndAdBreakEmitter.create(
                                    mEventEmitter,
                                    timeline,
                                    mTimelineManager::isActiveForCurrentVideo)
                            .setAnalytics(analytics);
            mStartEndAdEmitter =
                    StartEndAdEmitter.create(
                            mEventEmitter,
                            timeline,
                            mTimelineManager::isActiveForCurrentVideo);
            mStartEndLinearEmitter =
                    StartEndLinearEmitter.create(
                                    mEventEmitter,
                                    timeline,
                                    mTimelineManager::isActiveForCurrentVideo)
                            .setAnalytics(analytics);

            // Tracking requests go through mHttpService, so they use the component's timeouts.
            Triggers triggers = Triggers.create(mEventEmitter);
            TimedTracker timedTracker = TimedTracker.create(timeline, RemoteTrackerDatasource.create(mHttpService), triggers);
            mUiTimedTracker = UiTimedTracker.create(getEventEmitter(), timedTracker);

            // Start observers are registered outermost first (break, ad, linear), then the timed
            // tracker, then end observers innermost first (linear, ad, break), mirroring the start
            // order.
            mTicker.registerObserver(mStartEndAdBreakEmitter.getStartObserver());
            mTicker.registerObserver(mStartEndAdEmitter.getStartObserver());
            mTicker.registerObserver(mStartEndLinearEmitter.getStartObserver());
            mTicker.registerObserver(mUiTimedTracker.getTimedTracker());

            mTicker.registerObserver(mStartEndLinearEmitter.getEndObserver());
            mTicker.registerObserver(mStartEndAdEmitter.getEndObserver());
            mTicker.registerObserver(mStartEndAdBreakEmitter.getEndObserver());

            // Live sessions receive overlay and tracking config from the orchestrator as it
            // changes. VOD sessions get one fixed overlay config with remaining break duration,
            // remaining ad count and remaining ad duration all enabled.
            if (mLiveVideoOrchestrator != null) {
                mLiveVideoOrchestrator.addAdOverlayConfigListener(mUIManager);
                mLiveVideoOrchestrator.addTrackingConfigListener(timedTracker);
            } else {
                mUIManager.onAdOverlayConfigChanged(new AdOverlayConfig.Builder()
                        .setRemainingAdBreakDurationEnabled(true)
                        .setNumberOfRemainingAdsEnabled(true)
                        .setRemainingAdDurationEnabled(true)
                        .build());
            }

            // Seeks reported by the seek manager are forwarded to the timeline manager's own seek
            // listener.
            mSeekManager = new SeekManager(mEventEmitter, mTimelineManager);
            mSeekManager.addSeekListener(mTimelineManager.getSeekListener());

            // UIManager and EventHandler follow ad pod changes, EventHandler reports playback back
            // to the TimelineManager, and the TimelineManager is registered on the ticker last.
            mTimelineManager.addAdPodListener(mUIManager);
            mTimelineManager.addAdPodListener(mEventHandler);

            mEventHandler.addPlaybackListener(mTimelineManager);

            mTicker.registerObserver(mTimelineManager);

            /* For non-dynamic timelines, the SSAI source selector is used for the next source
               selection, after which the previous selector is restored. */
            if (!dynamicTimeline) {
                // The selector in use now is captured before it is replaced, so the once-listener
                // can restore it after the next source selection.
                final SourceSelector userSelector = mBaseVideoView.getSourceController().getSourceSelector();

                addOnceListener("didSelectSource",
                        event -> mBaseVideoView.getSourceController().setSourceSelector(userSelector));
            }

            if(!dynamicTimeline) {
                // This runs after the restore listener is added, so the SSAI selector serves only
                // the next didSelectSource.
                mBaseVideoView.getSourceController().setSourceSelector(mSSAISourceSelector);
            }

            // adDataReady carries the VMAP response and timeline and is emitted before the video
            // is added to the view and before ad markers are drawn.
            Map<String, Object> properties = new HashMap<>();
            properties.put("vmapResponse", adData.getVMAP());
            properties.put("vmapTimeline", timeline);

            eventEmitter.emitNow("adDataReady", properties);
            mBaseVideoView.add(adData.getVideo());
            mUIManager.addAdMarkers(timeline.getAdMarkerPositions());
        }
    };

    // The same property map is used for both events, so when an ad is playing the "error" event
    // also carries adInsights. The ad is taken at the pod's absolute start position, i.e. the
    // pod's first ad; if none is found there, only "error" is emitted.
    private void emitErrorEvent(String message, Throwable error) {
        Map<String, Object> properties = new HashMap<>();
        properties.put("errorMessage", message);
        properties.put("error", error);
        if(mTimelineManager !=null && mTimelineManager.getPlayingAdPod() != null) {
            AdPod playingAdPod = mTimelineManager.getPlayingAdPod();
            Ad playingAd = playingAdPod.getAdAt(playingAdPod.getAbsoluteStartPosition());
            if(playingAd !=null) {
                properties.put("adInsights",analytics.getAdInsight("ad_error", playingAdPod, playingAd));
                eventEmitter.emit("adError", properties);
            }
        }
        eventEmitter.emit("error", properties);
    }


    /**
     * Handles the completed event: fires pending COMPLETE tracking for an ad that runs past the
     * end of the video and ends any start/end emitters that are still active.
     */
    public final class OnCompleteEventHandler implements EventListener {

        /**
         * Runs only when the ticker is stopped. Each emitter may be null after a reset, and only
         * active ones are ended, with start and end both set to the completion position so their
         * start/end pairs still close.
         */
        private void handleEndObservers(long position) {
            if (!mTicker.isRunning()) {
                StartEndAdEmitter adEmitter = mStartEndAdEmitter;
                StartEndAdBreakEmitter adBreakEmitter = mStartEndAdBreakEmitter;
                StartEndLinearEmitter linearEmitter = mStartEndLinearEmitter;

                List<StartEndEmitter> emitters = Arrays.asList(adEmitter, adBreakEmitter, linearEmitter);
                for (StartEndEmitter emitter : emitters) {
                    if (emitter != null && emitter.isActive()) {
                        emitter.getEndObserver().onEnded(position, position);
                    }
                }
            }
        }

        /**
         * Handles content that ends inside an ad pod. For example, with a pod ending at 30000 and
         * completion at 28000, the block at 28000 is found, 30000 > 28000 holds, and the linear
         * COMPLETE tracking events of the ad at 28000 are fired.
         */
        private void handleTrackingEvents(long position) {
            if (mUiTimedTracker != null) {
                UiTimedTracker<TimedTracker> uITracker = mUiTimedTracker;
                TimedTracker tracker = uITracker.getTimedTracker();
                if (tracker != null) {
                    TimelineBlock activeTimelineBlock = tracker.getTimeline().getTimelineBlockAt(position);
                    if(activeTimelineBlock != null && activeTimelineBlock.getAdPod().getAbsoluteEndPosition() > position) {
                        String tag = TAG;
                        Log.w(tag, "The absolute end position of the ad is longer than the actual video duration");
                        Ad ad = activeTimelineBlock.getAdPod().getAdAt(position);
                        if (ad != null) {
                            TrackingType completeTrackingType = TrackingType.COMPLETE;
                            List trackingTypes = ad.getCreativeTrackingEvents(completeTrackingType, Ad.Type.LINEAR);
                            Triggers.emitTrackingEvent(mEventEmitter, trackingTypes, ad, completeTrackingType);
                        }
                    }
                }
            }
        }

        @Override
        public void processEvent(Event event) {
            // Tracking runs before the end observers, so COMPLETE is sent before the ad and ad
            // break are closed.
            long playheadPosition = Convert.toLong(event.properties.get("playheadPositionLong"));
            handleTrackingEvents(playheadPosition);
            handleEndObservers(playheadPosition);
        }
    }
}
