package com.brightcove.ssai.ui;

import androidx.annotation.NonNull;

import com.brightcove.player.mediacontroller.ThumbnailDocument;
import com.brightcove.player.mediacontroller.ThumbnailDocumentCreator;
import com.brightcove.player.mediacontroller.TimedThumbnail;
import com.brightcove.ssai.timeline.Timeline;

import j$.util.Objects;

import java.util.List;

/**
 * {@link ThumbnailDocumentCreator} decorator to be used with SSAI in order to create a
 * {@link SSAIThumbnailDocument} instead of the {@link ThumbnailDocument} provided by the wrapped
 * {@link #mThumbnailDocumentCreator}.
 */
public class SSAIThumbnailDocumentCreatorWrapper implements ThumbnailDocumentCreator {

    /**
     * {@link ThumbnailDocumentCreator} for which {@link #createThumbnailDocument(List)} method
     * is wrapped.
     */
    @NonNull
    private final ThumbnailDocumentCreator mThumbnailDocumentCreator;

    /**
     * {@link Timeline} object that is necessary to create the {@link ThumbnailDocument}
     * decorator.
     */
    @NonNull
    private final Timeline mTimeline;

    /**
     * Constructor.
     *
     * @param thumbnailDocumentCreator {@link #mThumbnailDocumentCreator} to set.
     * @param timeline                 {@link #mTimeline} to set.
     */
    public SSAIThumbnailDocumentCreatorWrapper(@NonNull ThumbnailDocumentCreator thumbnailDocumentCreator,
                                               @NonNull Timeline timeline) {
        // Both arguments are checked here; the created documents would otherwise fail their own
        // constructor checks later.
        Objects.requireNonNull(thumbnailDocumentCreator, "ThumbnailDocumentCreator cannot be null");
        mThumbnailDocumentCreator = thumbnailDocumentCreator;
        Objects.requireNonNull(timeline, "Timeline cannot be null");
        mTimeline = timeline;
    }

    /**
     * <p>Adapts the {@link ThumbnailDocument} provided by calling {@link #createThumbnailDocument}
     * of the wrapped {@link #mThumbnailDocumentCreator} object to a {@link SSAIThumbnailDocument}
     * providing a {@link Timeline} reference.</p>
     *
     * @param timedThumbnails List of {@link TimedThumbnail} that will be used by the {@link ThumbnailDocument}'s
     *                        {@link ThumbnailDocument#get(long)} (or similar) method.
     * @return {@link SSAIThumbnailDocument} wrapping the created {@link ThumbnailDocument}.
     */
    @NonNull
    @Override
    public ThumbnailDocument createThumbnailDocument(@NonNull List<TimedThumbnail> timedThumbnails) {
        // The thumbnails reach the wrapped creator unchanged. Their positions stay as given, and
        // translation happens only in SSAIThumbnailDocument.get.
        ThumbnailDocument thumbnailDocument =
                mThumbnailDocumentCreator.createThumbnailDocument(timedThumbnails);
        // Every document created shares this one Timeline, so lookups use the timeline's state at
        // the time of each call.
        return new SSAIThumbnailDocument(thumbnailDocument, mTimeline);
    }

}
