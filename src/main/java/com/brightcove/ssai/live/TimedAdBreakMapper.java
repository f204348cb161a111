/*
 * Maps a parsed VMAP ad break to the player's AdBreak at a given start position. If the break's
 * extensions carry an ad source placeholder, a slate break is built from the placeholder's
 * duration. Otherwise the break is converted through an AdBreakMapper built from the content
 * length.
 */
package com.brightcove.ssai.live;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brightcove.iabparser.common.Extension;
import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.ssai.AdSourcePlaceholder;
import com.brightcove.iabparser.vmap.AdBreak;
import com.brightcove.player.util.functional.Function2;
import com.brightcove.ssai.ad.AdBreakMapper;

class TimedAdBreakMapper implements Function2<AdBreak, Long, com.brightcove.ssai.ad.AdBreak> {
    private static final long MILLISECONDS = 1000;
    private final AdBreakMapper mAdBreakMapper;

    public TimedAdBreakMapper(long contentLength) {
        mAdBreakMapper = new AdBreakMapper(contentLength, Long.MAX_VALUE);
    }

    @NonNull
    private com.brightcove.ssai.ad.AdBreak createAdBreakWithAdSourcePlaceholder(@NonNull AdSourcePlaceholder adSourcePlaceholder, long startPosition) {
        return com.brightcove.ssai.ad.AdBreak.createSlate(
                startPosition,
                startPosition + Math.round(adSourcePlaceholder.getDurationMs() / (float) MILLISECONDS) * MILLISECONDS
        );
    }

    @Nullable
    private AdSourcePlaceholder findAdSourcePlaceholder(@NonNull AdBreak adBreak) {
        Extensions extensions = adBreak.getExtensions();

        if (extensions != null) {
            // The first extension holding a placeholder is used, and any later ones are ignored.
            for (Extension extension : extensions.getExtensionList()) {
                if (extension.getAdSourcePlaceholder() != null) {
                    return extension.getAdSourcePlaceholder();
                }
            }
        }

        return null;
    }

    @NonNull
    @Override
    public com.brightcove.ssai.ad.AdBreak apply(@NonNull AdBreak adBreak, @NonNull Long startPosition) throws Exception {
        AdSourcePlaceholder adSourcePlaceholder = findAdSourcePlaceholder(adBreak);

        return adSourcePlaceholder == null
                ? com.brightcove.ssai.ad.AdBreak.create(startPosition, adBreak, mAdBreakMapper)
                : createAdBreakWithAdSourcePlaceholder(adSourcePlaceholder, startPosition);
    }
}
