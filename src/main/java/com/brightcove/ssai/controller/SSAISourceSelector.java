package com.brightcove.ssai.controller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.player.controller.NoSourceFoundException;
import com.brightcove.player.controller.SourceSelector;
import com.brightcove.player.model.DeliveryType;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.ErrorUtil;

import java.util.Map;

/**
 * A SourceSelector that will search through all the sources available in the
 * sourceCollections on the video firstly by looking for DASH, and if not found secondly by
 * looking for HLS.
 */
public class SSAISourceSelector implements SourceSelector {

    /**
     * Returns the first source with a "vmap" property whose URL starts with "https", or else the
     * first "vmap" source of any scheme. Sources without "vmap" are never chosen. Returns null for
     * a null or empty collection.
     */
    private @Nullable Source findSourceByType(@Nullable SourceCollection sourceCollection, @NonNull DeliveryType deliveryType,
                                              @Nullable String ext_x_version) {
        if (sourceCollection == null) {
            return null;
        }

        Source candidate = null;
        // The version filter applies only to HLS. A null version accepts HLS sources of any or no
        // version.
        boolean extVersionRequired = ext_x_version != null;

        for (Source s : sourceCollection.getSources()) {
            Map<String, Object> properties = s.getProperties();

            if (extVersionRequired && deliveryType == DeliveryType.HLS) {
                Object sourceXVersion = properties.get("ext_x_version");

                // The property has to equal the given String, so a non-String value such as an
                // Integer never matches.
                if (sourceXVersion == null || !sourceXVersion.equals(ext_x_version)) {
                    continue;
                }
            }

            Object vmap = properties.get("vmap");

            if (vmap != null) {
                if (candidate == null) {
                    candidate = s;
                }

                if (s.getUrl().startsWith("https")) {
                    return s;
                }
            }
        }

        return candidate;
    }

    /**
     * The source selection process is as follows:
     *
     * <ol>
     * <li>Check if there's a dash source and return it.</li>
     * <li>Else, check if there's an HLS source with ext version 5.</li>
     * <li>If none, check there's an HLS source with ext version 4.</li>
     * <li>If none, check there's an HLS source with some without any ext version.</li>
     * <li>If none, fail to find a source.</li>
     * </ol>
     * @param video the video with source choices
     * @throws NoSourceFoundException if no source is suitable for playback
     * @return the selected Source
     */
    @NonNull
    @Override
    public Source selectSource(@NonNull Video video) throws NoSourceFoundException {
        if (video == null) {
            throw new IllegalArgumentException(ErrorUtil.getMessage("videoRequired"));
        }

        Map<DeliveryType, SourceCollection> sourceCollections = video.getSourceCollections();
        Source source = null;

        // A null or empty map fails at once. A map that has entries but no usable source fails
        // below instead.
        if (sourceCollections == null || sourceCollections.size() == 0) {
            throw new NoSourceFoundException();
        }

        source = findSourceByType(sourceCollections.get(DeliveryType.DASH), DeliveryType.DASH, null);

        if (source == null) {
            SourceCollection hlsSourceCollection = sourceCollections.get(DeliveryType.HLS);
            // Version comes before scheme. An http source with version 5 is returned before any
            // https source with version 4 is looked at.
            source = findSourceByType(hlsSourceCollection, DeliveryType.HLS, "5");

            if (source == null) {
                source = findSourceByType(hlsSourceCollection, DeliveryType.HLS, "4");

                if (source == null) {
                    // This last pass ignores "ext_x_version", so it takes an HLS source of any
                    // version that has "vmap".
                    source = findSourceByType(hlsSourceCollection, DeliveryType.HLS, null);
                }
            }
        }

        if (source == null) {
            throw new NoSourceFoundException("No suitable source was found for playback.");
        }

        return source;
    }
}
