/*
 * Copies the thumbnail URL entries from a VMAP's extensions onto a Video as a list of
 * PreviewThumbnailFormat values under the previewThumbnailSources property. update maps each entry
 * through SSAIThumbnailMapper and drops entries that map to the EMPTY sentinel. A VMAP without
 * extensions or without a thumbnail list still writes a property, holding an empty list.
 */
package com.brightcove.ssai;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.ssai.ThumbnailURL;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.captioning.PreviewThumbnailFormat;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.functional.Function;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PreviewThumbnailUpdater {
    private SSAIThumbnailMapper ssaiThumbnailMapper = new SSAIThumbnailMapper();

    public void update(@NonNull Video video, @NonNull VMAP vmap) {
        Objects.requireNonNull(video, "Video cannot be null");
        Objects.requireNonNull(vmap, "VMAP cannot be null");

        Extensions extensions = vmap.getExtensions();
        // Null extensions and a null thumbnail list are both treated as an empty list, so the loop
        // runs zero times.
        List<ThumbnailURL> thumbnailURLS = extensions != null && extensions.getThumbnailURLList() != null
                ? extensions.getThumbnailURLList()
                : Collections.emptyList();
        List<PreviewThumbnailFormat> previewThumbnails = new ArrayList<>();

        for (ThumbnailURL thumbnailURL : thumbnailURLS) {
            PreviewThumbnailFormat previewThumbnailFormat = ssaiThumbnailMapper.apply(thumbnailURL);
            // Compared by identity with the EMPTY sentinel, which the mapper returns for entries
            // without a usable URL.
            if (previewThumbnailFormat != PreviewThumbnailFormat.EMPTY) {
                previewThumbnails.add(previewThumbnailFormat);
            }
        }

        // Always overwrites any existing value, even when the list is empty.
        video.getProperties().put("previewThumbnailSources", previewThumbnails);
    }

    public static class SSAIThumbnailMapper implements Function<ThumbnailURL, PreviewThumbnailFormat> {

        @Override
        public @NonNull PreviewThumbnailFormat apply(@NonNull ThumbnailURL thumbnailURL) {
            Objects.requireNonNull(thumbnailURL, "ThumbnailURL cannot be null");
            String url = thumbnailURL.getUrl();
            // TextUtils.isEmpty is true for both null and "", so an entry with a url of "" maps to
            // EMPTY and update skips it.
            if (TextUtils.isEmpty(url)) {
                return PreviewThumbnailFormat.EMPTY;
            }

            // Width, height and bandwidth are passed through unchanged from the thumbnail entry.
            return new PreviewThumbnailFormat(Uri.parse(url),
                    thumbnailURL.getWidth(),
                    thumbnailURL.getHeight(),
                    thumbnailURL.getBandwidth());
        }
    }
}
