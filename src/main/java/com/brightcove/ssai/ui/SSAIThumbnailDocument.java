package com.brightcove.ssai.ui;

import androidx.annotation.NonNull;

import com.brightcove.player.mediacontroller.ThumbnailDocument;
import com.brightcove.player.mediacontroller.TimedThumbnail;
import com.brightcove.ssai.timeline.Timeline;

import j$.util.Objects;

import java.util.List;

/**
 * {@link ThumbnailDocument} decorator used to adjust the position to be expected when calling
 * {@link #get(long)} to the one used internally by the wrapped {@link #mThumbnailDocument} object.
 */
public final class SSAIThumbnailDocument implements ThumbnailDocument {

    /**
     * {@link ThumbnailDocument} for which the {@link #get} method is decorated.
     */
    @NonNull
    private final ThumbnailDocument mThumbnailDocument;

    /**
     * {@link Timeline} object that is necessary to perform position translations.
     */
    @NonNull
    private final Timeline mTimeline;

    /**
     * Constructor.
     *
     * @param thumbnailDocument {@link #mThumbnailDocument} to set.
     * @param timeline          {@link #mTimeline} to set.
     */
    public SSAIThumbnailDocument(@NonNull ThumbnailDocument thumbnailDocument,
                                 @NonNull Timeline timeline) {
        // Both arguments are checked here so that get and getAll never work on a null reference.
        Objects.requireNonNull(thumbnailDocument, "ThumbnailDocument cannot be null");
        mThumbnailDocument = thumbnailDocument;
        Objects.requireNonNull(timeline, "Timeline cannot be null");
        mTimeline = timeline;
    }

    /**
     * <p>Translates the received relative (timeline) position into an absolute (source content's)
     * one and gets the {@link TimedThumbnail} related to it by calling the wrapped
     * {@link #mThumbnailDocument}.</p>
     *
     * @param pos Position to request the related {@link TimedThumbnail} for. This is a relative
     *            position value.
     * @return {@link TimedThumbnail} related to the relative position provided.
     */
    @NonNull
    @Override
    public TimedThumbnail get(long pos) {
        // The caller passes a timeline position; the wrapped document is looked up with the
        // absolute position the timeline maps it to.
        long absolutePosition = mTimeline.getAbsolutePlayheadPosition(pos);
        return mThumbnailDocument.get(absolutePosition);
    }

    @NonNull
    @Override
    public List<TimedThumbnail> getAll() {
        // No translation happens here, so entries come back with the positions the wrapped
        // document holds.
        return mThumbnailDocument.getAll();
    }

}
