package com.brightcove.player.mediacontroller;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import coil3.ImageLoader;
import coil3.SingletonImageLoader;
import coil3.request.ImageRequest;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;

import target.ImageViewTarget;

/**
 * Default implementation of the PreviewLoader used to load PreviewThumbnail images. Use
 * createDefault to create the DefaultPreviewLoader by default or use Builder to customize it.
 */
public final class DefaultPreviewLoader implements PreviewLoader {

    // The default number of images that will be prefetched.
    public static final int DEFAULT_NUMBER_TO_PREFETCH = 50;

    /**
     * Contexts used for prefetch requests. Previews use the image view's own context instead.
     */
    @NonNull
    private final Context mContext;

    @NonNull
    private final ImageLoader mImageLoader;
    /**
     * There is no range check. Zero or a negative value turns prefetching off, because the
     * selection loop then runs no iterations.
     */
    private final int mNumberOfImagesToPrefetch;

    // The document containing the TimedThumbnails to be presented.
    @NonNull
    private ThumbnailDocument mThumbnailDocument;

    // The last thumbnail loaded in the ImageView.
    @NonNull
    private TimedThumbnail mLastTimedThumbnailLoaded;

    /**
     * Builder used to create a DefaultPreviewLoader.
     */
    public static final class Builder {

        private Context context;
        private int numberOfImagesToPrefetch;

        public Builder(Context context) {
            this.context = context;
            numberOfImagesToPrefetch = DEFAULT_NUMBER_TO_PREFETCH;
        }

        public DefaultPreviewLoader build() {
            return new DefaultPreviewLoader(this);
        }

        public Builder setNumberOfImagesToPrefetch(int numberOfImagesToPrefetch) {
            this.numberOfImagesToPrefetch = numberOfImagesToPrefetch;
            return this;
        }
    }

    /**
     * Returns a DefaultPreviewLoader with default configuration settings.
     *
     * @param context used to create the {@link ImageLoader}.
     * @return DefaultPreviewLoader with default configuration settings.
     */
    public static DefaultPreviewLoader createDefault(Context context) {
        return new Builder(context).build();
    }

    /**
     * Picks items at a fixed fractional step and truncates each position. For example, 120 items
     * and 50 to pick give a step of 2.4, so the picked indexes are 0, 2, 4, 7, 9, and the last is
     * 117.
     */
    @VisibleForTesting
    @NonNull
    public List<TimedThumbnail> selectSublistEvenlyDistributed(@NonNull List<TimedThumbnail> timedThumbnailList, int number) {
        Objects.requireNonNull(timedThumbnailList);
        int numberOfElements = timedThumbnailList.size();
        List<TimedThumbnail> timedThumbnails;
        if (numberOfElements > number) {
            timedThumbnails = new ArrayList<>();
            float step = ((float) numberOfElements) / number;
            float toSelect = 0;
            for (int i = 0; i < number; i++) {
                timedThumbnails.add(timedThumbnailList.get((int) toSelect));
                toSelect += step;
            }
        } else {
            // Lists not longer than the requested count are returned as the same instance, not
            // copied.
            timedThumbnails = timedThumbnailList;
        }
        return timedThumbnails;
    }

    /*
     * Prefetches the given List of TimedThumbnail.
     */
    private void prefetchInitialImages(@NonNull List<TimedThumbnail> timedThumbnailList) {
        List<TimedThumbnail> sublist =
                selectSublistEvenlyDistributed(timedThumbnailList, mNumberOfImagesToPrefetch);
        for (TimedThumbnail timedThumbnail : sublist) {
            fetchTimedThumbnail(timedThumbnail);
        }
    }

    /*
     * Prefetches the given TimedThumbnail.
     *
     * @param timedThumbnail the TimedThumbnail to be prefetched.
     */
    private void fetchTimedThumbnail(@NonNull TimedThumbnail timedThumbnail) {
        // EMPTY is compared by identity and is never fetched.
        if (timedThumbnail != TimedThumbnail.EMPTY) {
            // No target is set, so nothing is displayed. The request only fills the shared
            // loader's cache, so later previews of the same URI can come from it.
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(mContext);
            requestBuilder.data(timedThumbnail.getThumbnailUri());
            ImageRequest request = requestBuilder.build();
            mImageLoader.enqueue(request);
        }
    }

    /*
     * Constructor used by builder.
     *
     * @param builder used to instantiate this class.
     */
    private DefaultPreviewLoader(Builder builder) {
        // The process-wide singleton loader is used, so prefetched images and displayed previews
        // share one cache.
        mContext = builder.context;
        // Create the ImageLoader that will be used to load the thumbnails.
        mImageLoader = SingletonImageLoader.get(mContext);
        // Initialize the ThumbnailDocument to an empty one.
        mThumbnailDocument = ThumbnailDocument.EMPTY;
        mLastTimedThumbnailLoaded = TimedThumbnail.EMPTY;
        mNumberOfImagesToPrefetch = builder.numberOfImagesToPrefetch;
    }

    @Override
    public void loadPreview(@NonNull ThumbnailView thumbnailView, long previewTime,
                            long playheadPosition) {
        Objects.requireNonNull(thumbnailView, "ThumbnailView must not be null");
        // With no document, the view is cleared and the last-loaded marker is reset. The same
        // thumbnail then loads again once a document arrives.
        if(mThumbnailDocument == ThumbnailDocument.EMPTY) {
            mLastTimedThumbnailLoaded = TimedThumbnail.EMPTY;
            thumbnailView.resetImageView();
            return;
        }
        TimedThumbnail currentTimedThumbnail = mThumbnailDocument.get(previewTime);
        // The identity check skips reloading while the preview time stays inside one thumbnail's
        // range. A time with no thumbnail leaves the current image in place.
        if (currentTimedThumbnail != TimedThumbnail.EMPTY &&
                currentTimedThumbnail != mLastTimedThumbnailLoaded) {
            mLastTimedThumbnailLoaded = currentTimedThumbnail;
            ImageRequest.Builder requestBuilder = new ImageRequest.Builder(thumbnailView.getImageView().getContext());
            requestBuilder.data(currentTimedThumbnail.getThumbnailUri());
            requestBuilder.target(new ImageViewTarget(thumbnailView.getImageView()));
            ImageRequest request = requestBuilder.build();
            mImageLoader.enqueue(request);
        }
    }

    @Override
    public void setThumbnailDocument(@NonNull ThumbnailDocument thumbnailDocument) {
        Objects.requireNonNull(thumbnailDocument, "ThumbnailDocument cannot be null");
        mThumbnailDocument = thumbnailDocument;
        // Every document set here, EMPTY included, triggers a prefetch of an evenly spread subset.
        prefetchInitialImages(mThumbnailDocument.getAll());
    }
}
