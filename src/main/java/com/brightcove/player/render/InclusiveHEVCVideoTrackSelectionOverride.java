package com.brightcove.player.render;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.OptIn;
import androidx.annotation.VisibleForTesting;
import androidx.media3.common.Format;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.util.UnstableApi;
import androidx.media3.exoplayer.ExoPlaybackException;
import androidx.media3.exoplayer.RendererCapabilities;
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.video.MediaCodecVideoRenderer;

import com.google.common.collect.ImmutableList;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.Collections;

/**
 * An Override class that keeps all codecs renditions, but only uses the non HEVC renditions if there are no HEVC
 * renditions with the same max resolution as the non HEVC renditions.
 */
@OptIn(markerClass = UnstableApi.class)
public final class InclusiveHEVCVideoTrackSelectionOverride implements TrackSelectionOverrideCreator {

    private static final String TAG = InclusiveHEVCVideoTrackSelectionOverride.class.getSimpleName();
    /**
     * Matched as a substring of Format.codecs, so any codecs string containing it counts as HEVC.
     * A null codecs string counts as non-HEVC.
     */
    private static final String HEVC_CODEC_NAME = "hvc";

    private final MediaCodecVideoRenderer mediaCodecVideoRenderer;

    @VisibleForTesting
    public InclusiveHEVCVideoTrackSelectionOverride(@NonNull MediaCodecVideoRenderer mediaCodecVideoRenderer) {
        // In this class the renderer is only asked whether it supports a format. It never plays
        // anything.
        this.mediaCodecVideoRenderer = Objects.requireNonNull(mediaCodecVideoRenderer);
    }

    public static InclusiveHEVCVideoTrackSelectionOverride create(@NonNull Context context) {
        Objects.requireNonNull(context);

        return new InclusiveHEVCVideoTrackSelectionOverride(new MediaCodecVideoRenderer(
                context,
                MediaCodecSelector.DEFAULT)
        );
    }

    /**
     * Pairs a supported format with its position in the original track group. That position is
     * what ends up in the override.
     */
    public final static class FormatHolder implements Comparable<FormatHolder> {

        private final int index;
        @NonNull
        private final Format format;
        private final boolean isHEVC;

        private FormatHolder(final int index, @NonNull final Format format) {
            this.index = index;
            this.format = format;

            final String codecs = format.codecs;
            isHEVC = (codecs != null && codecs.contains(HEVC_CODEC_NAME));
        }

        private boolean isHEVC() {
            return isHEVC;
        }

        private boolean isSameResolution(@NonNull FormatHolder formatHolder) {
            return formatHolder.format.width == format.width && formatHolder.format.height == format.height;
        }

        private boolean isSameBitrate(@NonNull FormatHolder formatHolder) {
            return formatHolder.format.bitrate == format.bitrate;
        }

        @Override
        public int compareTo(FormatHolder formatHolder) {
            // Sorts by ascending track index. The indices are loop positions from zero up, so the
            // subtraction cannot overflow.
            return index - formatHolder.index;
        }
    }

    public final static class FormatHolderList extends ArrayList<FormatHolder> {

        private FormatHolderList() {}

        /**
         * Each candidate is checked against everything already in this list, including non-HEVC
         * holders added earlier in this loop. Of two non-HEVC formats with equal bitrate, only the
         * first in group order is kept.
         */
        private void addAllNonHEVCFormatHolder(@NonNull final FormatHolderList nonHevcFormatHolders) {
            final int size = nonHevcFormatHolders.size();
            for (int ii = 0; ii < size; ii++) {
                final FormatHolder formatHolder = nonHevcFormatHolders.get(ii);
                addNonHEVCFormatHolder(formatHolder);
            }
        }

        private void addNonHEVCFormatHolder(@NonNull FormatHolder newFormatHolder) {
            // Only non HEVC holders are added here
            if (newFormatHolder.isHEVC()) {
                return;
            }

            // Non HEVC renditions should only be added if there is no HEVC rendition with same max resolution
            // and no non HEVC rendition with the same bitrate
            boolean isNonHEVCReplaceMe = false;
            for (FormatHolder formatHolder : this) {
                // && binds tighter than ||. The test reads as (HEVC with the same width and
                // height) or (non-HEVC with the same bitrate). For example, an HEVC 1920x1080
                // track drops an AVC 1920x1080 track at any bitrate. An AVC 1280x720 track stays
                // unless another non-HEVC track has its bitrate.
                if (formatHolder.isHEVC() && formatHolder.isSameResolution(newFormatHolder)
                        || !formatHolder.isHEVC() && formatHolder.isSameBitrate(newFormatHolder)) {
                    isNonHEVCReplaceMe = true;
                    break;
                }
            }

            // If there are HEVC renditions with the same non HEVC max resolution, they will overlap
            if (!isNonHEVCReplaceMe) {
                add(newFormatHolder);
            }
        }

        // Note: The resulting formatHolderList will be ordered in a ^ order of indices.
        private ImmutableList<Integer> getFormatIndices() {
            // Sorts this list in place. The HEVC holders were inserted first, but the indices come
            // out ascending, e.g. HEVC at 2 and 3 plus non-HEVC at 0 give [0, 2, 3].
            Collections.sort(this);
            final ArrayList<Integer> indexes = new ArrayList<>(size());
            for (int ii = 0; ii < size(); ii++) {
                final FormatHolder formatHolder = get(ii);
                indexes.add(formatHolder.index);
            }
            return ImmutableList.copyOf(indexes);
        }
    }

    private boolean isSupported(@Nullable final Format format,
                                @Nullable final DefaultTrackSelector.Parameters trackSelectionParameters) {
        if (format == null) {
            return false;
        }

        boolean isSupported = false;

        try {
            // The mask strips the non-support bits such as adaptive and tunneling flags. Of the
            // standard support levels, only FORMAT_HANDLED passes the test below.
            final int formatSupport = mediaCodecVideoRenderer.supportsFormat(format) & RendererCapabilities.FORMAT_SUPPORT_MASK;

            if (formatSupport != RendererCapabilities.FORMAT_UNSUPPORTED_TYPE
                    && formatSupport != RendererCapabilities.FORMAT_EXCEEDS_CAPABILITIES
                    && formatSupport != RendererCapabilities.FORMAT_UNSUPPORTED_DRM
                    && formatSupport != RendererCapabilities.FORMAT_UNSUPPORTED_SUBTYPE) {

                isSupported = true;
            }
        } catch (ExoPlaybackException errorCheckingFormat) {
            Log.w(TAG, "Unexpected error occurred when checking Format support", errorCheckingFormat);
        }

        // Without parameters, renderer capability alone decides.
        if (trackSelectionParameters != null) {
            isSupported = isSupported && isSupportedByParametersConstraints(format, trackSelectionParameters);
        }

        return isSupported;
    }

    /**
     * Checks the format against the max video size, frame rate and bitrate of the parameters.
     *
     * @param format                    The format to determine if supported by the current {@link DefaultTrackSelector}.
     * @param trackSelectionParameters  The current TrackSelectionParameter set from the player that limits the rendition.
     * @return  boolean value representing if the Format is supported.
     */
    private boolean isSupportedByParametersConstraints(@NonNull final Format format,
                                                       @NonNull DefaultTrackSelector.Parameters trackSelectionParameters){

        final int maxVideoWidth = trackSelectionParameters.maxVideoWidth;
        final int maxVideoHeight = trackSelectionParameters.maxVideoHeight;
        final int maxVideoFrameRate = trackSelectionParameters.maxVideoFrameRate;
        final int maxVideoBitrate = trackSelectionParameters.maxVideoBitrate;

        // NO_VALUE means the property is unknown, and an unknown property passes its bound. For
        // example, a height of 1080 against maxVideoHeight 720 rejects the format.
        return (format.width == Format.NO_VALUE || format.width <= maxVideoWidth)
                && (format.height == Format.NO_VALUE || format.height <= maxVideoHeight)
                && (format.frameRate == Format.NO_VALUE || format.frameRate <= maxVideoFrameRate)
                && (format.bitrate == Format.NO_VALUE || format.bitrate <= maxVideoBitrate);
    }

    /**
     * Splits the provided trackGroup into HEVC Formats and non HEVC Formats.
     *
     * @param trackGroup                The trackGroup to split into HEVC Formats and non HEVC Formats.
     * @param trackSelectionParameters  The parameters set by the player. Can be null if not set by the player.
     * @return Returns a pair whose first param is the HEVC {@link FormatHolder} list and
     * whose second param is the non HEVC FormatHolder list.
     */
    private Pair<FormatHolderList, FormatHolderList> splitTrackGroupByHevcCodecs(@NonNull TrackGroup trackGroup,
                                                                                 @Nullable DefaultTrackSelector.Parameters trackSelectionParameters) {
        final FormatHolderList nonHevcHolders = new FormatHolderList();
        final FormatHolderList hevcHolders = new FormatHolderList();

        for (int ii = 0; ii < trackGroup.length; ii++) {
            final Format format = trackGroup.getFormat(ii);
            if (isSupported(format, trackSelectionParameters)) {
                // Keeps the index within the whole group, not within the filtered list, so the
                // override still points at the right tracks when unsupported formats are skipped.
                final FormatHolder formatHolder = new FormatHolder(ii, format);
                final boolean isFormatHolderHevc = formatHolder.isHEVC();

                if (isFormatHolderHevc) {
                    hevcHolders.add(formatHolder);
                } else {
                    nonHevcHolders.add(formatHolder);
                }
            }
        }

        // First holds the HEVC formats and second the non-HEVC ones. create relies on this order.
        return new Pair<>(hevcHolders, nonHevcHolders);
    }

    /**
     * Override the AutoSelection of {@link DefaultTrackSelector} Logic in order to use non HEVC Formats if HEVC Formats are not part of
     * the max size restrictions limited by {@link TrackSelectionParameters}
     *
     * @param trackGroups              The trackGroups to choose from.
     * @param trackGroupIndex          The groupIndex related to the {@code trackGroups} and {@code parameters} objects.
     * @param trackSelectionParameters The {@link TrackSelectionParameters} used a proxy to utilize the {@link DefaultTrackSelector} logic.
     * @return The {@link TrackSelectionOverride} containing the list of format indexes to include in the override object.
     */
    @Override
    @NonNull
    public TrackSelectionOverride create(@NonNull TrackGroupArray trackGroups,
                                         int trackGroupIndex,
                                         @Nullable DefaultTrackSelector.Parameters trackSelectionParameters) {
        final TrackGroup trackGroup = trackGroups.get(trackGroupIndex);

        // A missing or empty group yields the empty override.
        final boolean isValidTrackGroup = trackGroup != null && trackGroup.length > 0;
        TrackSelectionOverride result = EMPTY_TRACK_SELECTION_OVERRIDES;

        if (isValidTrackGroup) {
            final Pair<FormatHolderList, FormatHolderList> formatHoldersPair = splitTrackGroupByHevcCodecs(trackGroup,
                    trackSelectionParameters);

            final FormatHolderList mainFormatHolder = formatHoldersPair.first;
            final FormatHolderList nonHevcFormatHolder = formatHoldersPair.second;

            // The HEVC list is the base, so every supported HEVC format is kept. Non-HEVC formats
            // are merged in only where they don't overlap.
            mainFormatHolder.addAllNonHEVCFormatHolder(nonHevcFormatHolder);

            // Only create the List<Integer> format indices when there is at least one item
            // to put in the format list.
            if (mainFormatHolder.size() > 0) {
                final ImmutableList<Integer> formatIndices = mainFormatHolder.getFormatIndices();
                result = new TrackSelectionOverride(trackGroup, formatIndices);
            }
        }

        return result;
    }
}
