package com.brightcove.player.mediacontroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.brightcove.player.captioning.PreviewThumbnailFormat;
import com.brightcove.player.event.AbstractComponent;
import com.brightcove.player.event.Emits;
import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.event.ListensFor;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.SDKUtils;
import com.brightcove.player.view.BaseVideoView;

import j$.util.Objects;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Connects the preview seek bar to a PreviewLoader. For each video it picks a thumbnail source,
 * loads it in the background and hands the document to the loader.
 */
@Emits(events = { "thumbnailFormatSelected", "seekControllerConfiguration" })
@ListensFor(events = { "didSetVideo", "configurationChanged", "restoreDefaultMediaController" })
public final class ThumbnailComponent extends AbstractComponent {

    private static final int DEFAULT_TV_SEEK_PERCENTAGE = 1;
    // 3000 ms per seek step. The next two constants give a 1000 ms seekOnHoldWaitTime and a 100 ms
    // seekOnHoldUpdateFreq.
    private static final int DEFAULT_TV_SEEK_TIME = (int) TimeUnit.SECONDS.toMillis(3);
    private static final int DEFAULT_TV_ON_HOLD_WAIT_TIME = (int) TimeUnit.SECONDS.toMillis(1); // 1 second
    private static final int DEFAULT_TV_ON_HOLD_UPDATE_FREQUENCY_TIME = 100; // 100 millis

    @NonNull
    private final BaseVideoView mBaseVideoView;

    @Nullable
    private PreviewThumbnailView mPreviewThumbnailView;
    @NonNull
    private PreviewLoader mPreviewLoader;
    @NonNull
    private ThumbnailDocumentCreator mThumbnailDocumentCreator;
    @NonNull
    private PreviewThumbnailFormatSelector mPreviewThumbnailFormatSelector;
    private int mLoadGeneration;

    /**
     * Constructor.
     *
     * @param baseVideoView the BaseVideoView for this Component.
     */
    public ThumbnailComponent(@NonNull BaseVideoView baseVideoView) {
        // Each default below can be replaced through its setter.
        super(baseVideoView.getEventEmitter(), ThumbnailComponent.class);
        mBaseVideoView = baseVideoView;
        mPreviewLoader = DefaultPreviewLoader.createDefault(baseVideoView.getContext());
        mPreviewThumbnailFormatSelector = ScreenSizeThumbnailFormatSelector
                .create(baseVideoView.getContext());
        mThumbnailDocumentCreator = new DefaultThumbnailDocumentCreator();
    }

    /**
     * Clear any preview thumbnails in the preview loader.
     *
     * @param thumbnailComponent the thumbnail component instance
     */
    public static void clearPreviewThumbnails(ThumbnailComponent thumbnailComponent) {
        // An EMPTY document makes DefaultPreviewLoader reset the image view on its next preview
        // request.
        thumbnailComponent.mPreviewLoader.setThumbnailDocument(ThumbnailDocument.EMPTY);
    }

    /**
     * Respond to changes in configuration.
     *
     * @param thumbnailComponent the thumbnail component instance
     * @param mediaController    the media controller instance
     * @param event             the event instance
     */
    public static void onConfigurationChanged(ThumbnailComponent thumbnailComponent, BrightcoveMediaController mediaController, Event event) {
        thumbnailComponent.setPreviewThumbnailController(mediaController);
    }

    /**
     * Respond to the set video event.
     *
     * @param thumbnailComponent the thumbnail component instance
     * @param event             the event instance
     */
    public static void onVideoSet(ThumbnailComponent thumbnailComponent, Event event) {
        Video video = event.getProperty("video", Video.class);
        // Events without a video leave the current thumbnails in place.
        if (video != null) {
            thumbnailComponent.loadPreviewThumbnails(video);
        }
    }

    /**
     * Respond to the event for restoring the default media controller.
     *
     * @param thumbnailComponent the thumbnail component instance
     * @param mediaController    the media controller instance
     * @param event             the event instance
     */
    public static void onRestoreDefaultController(ThumbnailComponent thumbnailComponent, BrightcoveMediaController mediaController, Event event) {
        thumbnailComponent.setPreviewThumbnailController(mediaController);
    }

    private void emitThumbnailFormatSelected(PreviewThumbnailFormat previewThumbnailFormat) {
        EventEmitter eventEmitter = getEventEmitter();
        Map<String, Object> properties = new HashMap<>();
        properties.put("previewThumbnailFormatSelector", previewThumbnailFormat);
        eventEmitter.emit("thumbnailFormatSelected", properties);
    }

    private void loadPreviewThumbnails(@NonNull Video video) {
        Objects.requireNonNull(video, "Video cannot be null");
        List<PreviewThumbnailFormat> previewsSources = video.getPreviewThumbnailSources();
        PreviewThumbnailFormat previewThumbnail = mPreviewThumbnailFormatSelector
            .select(previewsSources);
        // Emitted before loading starts, even when EMPTY is selected.
        emitThumbnailFormatSelected(previewThumbnail);
        final int generation = ++mLoadGeneration;
        if (previewThumbnail == PreviewThumbnailFormat.EMPTY) {
            // No usable source was chosen, so the old document is cleared
            // instead of being loaded.
            clearPreviewThumbnails(this);
        } else {
            // The lambda reads mPreviewLoader when the document arrives, so a loader set meanwhile
            // receives it.
            new LoadPreviewThumbnailTask(mThumbnailDocumentCreator,
                    thumbnailDocument -> {
                        if (generation == mLoadGeneration) {
                            mPreviewLoader.setThumbnailDocument(thumbnailDocument);
                        }
                    })
                .execute(previewThumbnail);
        }
        // Television seek settings are emitted again for every video set.
        if (SDKUtils.checkTvMode(mBaseVideoView.getContext())) {
            setupTelevisionMode();
        }
    }

    private void setPreviewThumbnailController(BrightcoveMediaController mediaController) {
        // The previous view is reset before it is replaced, so it stops showing previews.
        if (mPreviewThumbnailView != null) {
            mPreviewThumbnailView.reset();
        }
        BrightcoveSeekBar brightcoveSeekBar = mediaController.getBrightcoveSeekBar();
        if (brightcoveSeekBar instanceof PreviewThumbnailView) {
            mPreviewThumbnailView = (PreviewThumbnailView) brightcoveSeekBar;
            mPreviewThumbnailView.setPreviewLoader(mPreviewLoader);
            mPreviewThumbnailView
                .attachPreviewFrameLayout(mBaseVideoView, mediaController.getBrightcoveControlBar());
        } else {
            // The controller's layout must supply a seek bar that is a PreviewThumbnailView.
            throw new IllegalStateException("Brightcove controller does not support thumbnail scrubbing");
        }
    }

    /**
     * Returns the PreviewLoader used to download the PreviewThumbnails.
     *
     * @return the PreviewLoader used to download the PreviewThumbnails.
     */
    @NonNull
    public PreviewLoader getPreviewLoader() {
        return mPreviewLoader;
    }

    /**
     * Returns the DocumentCreator used to create a ThumbnailDocument.
     *
     * @return the DocumentCreator used to create a ThumbnailDocument.
     */
    @NonNull
    public ThumbnailDocumentCreator getThumbnailDocumentCreator() {
        return mThumbnailDocumentCreator;
    }

    /**
     * Sets the PreviewLoader this Component will use to download the PreviewThumbnail.
     *
     * @param previewLoader the PreviewLoader to set.
     */
    public void setPreviewLoader(@NonNull PreviewLoader previewLoader) {
        mPreviewLoader =
            Objects.requireNonNull(previewLoader, "PreviewLoader cannot be null");
        // The new loader takes effect at once on an attached view, but it receives a document only
        // when the next video loads.
        if (mPreviewThumbnailView != null) {
            mPreviewThumbnailView.setPreviewLoader(mPreviewLoader);
        }
    }

    /**
     * Sets the ThumbnailDocumentCreator used to create a ThumbnailDocument after the TimedThumbnail
     * list is created.
     *
     * @param thumbnailDocumentCreator the ThumbnailDocumentCreator to set.
     */
    public void setThumbnailDocumentCreator(@NonNull ThumbnailDocumentCreator thumbnailDocumentCreator) {
        // Applies only to tasks started after this call, because each task takes its creator when
        // it is constructed.
        mThumbnailDocumentCreator = Objects.requireNonNull(thumbnailDocumentCreator,
                "ThumbnailDocumentCreator cannot be null");
    }

    /**
     * Sets the PreviewThumbnailSelector that will be used to select the PreviewThumbnailSource to load
     * the PreviewThumbnailDocument.
     *
     * @param previewThumbnailSelector the PreviewThumbnailSelector to set.
     */
    public void setThumbnailFormatSelector(@NonNull PreviewThumbnailFormatSelector previewThumbnailSelector) {
        mPreviewThumbnailFormatSelector = Objects
            .requireNonNull(previewThumbnailSelector, "PreviewThumbnailFormatSelector cannot be null");
    }

    /**
     * Configures the PreviewThumbnailView.
     */
    public void setupPreviewThumbnailController() {
        // Thumbnails load only after this registers the didSetVideo listener. This same controller
        // is reattached on configuration changes and on controller restore.
        BrightcoveMediaController mediaController = new BrightcoveMediaController(mBaseVideoView,
            R.layout.media_controller_with_preview);
        setPreviewThumbnailController(mediaController);
        addListener("didSetVideo", e -> onVideoSet(ThumbnailComponent.this, e));
        addListener("configurationChanged", e ->
            onConfigurationChanged(ThumbnailComponent.this, mediaController, e));
        addListener("restoreDefaultMediaController", e ->
            onRestoreDefaultController(ThumbnailComponent.this, mediaController, e));
    }

    @VisibleForTesting
    public void setupTelevisionMode() {
        Map<String, Object> properties = new HashMap<>();
        // seekDefault and seekDefaultLong both use 3000 ms.
        properties.put("seekDefault", DEFAULT_TV_SEEK_TIME);
        properties.put("seekDefaultLong", DEFAULT_TV_SEEK_TIME);
        properties.put("seekPercentage", DEFAULT_TV_SEEK_PERCENTAGE);
        properties.put("seekOnHoldWaitTime", DEFAULT_TV_ON_HOLD_WAIT_TIME);
        properties.put("seekOnHoldUpdateFreq", DEFAULT_TV_ON_HOLD_UPDATE_FREQUENCY_TIME);
        eventEmitter.emit("seekControllerConfiguration", properties);
    }

}
