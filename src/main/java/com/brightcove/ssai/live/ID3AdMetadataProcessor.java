/*
 * Receives ID3 text frames during playback and treats any frame containing a VMAP element as ad
 * metadata. A matching frame is parsed into a VMAP and mapped by the timed pod mapper into an ad
 * pod anchored at the frame's playback position. Non-empty pods go to the timed pod listener. When
 * the VMAP's player extension carries client options, they become an overlay config and a tracking
 * config, each passed to its listener. Parse and mapping failures are logged and go no further.
 */
package com.brightcove.ssai.live;

import android.util.Log;

import androidx.annotation.NonNull;

import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.ssai.ClientOptions;
import com.brightcove.iabparser.ssai.Player;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.metadata.TextInformationFrame;
import com.brightcove.player.metadata.TextInformationFrameListener;
import com.brightcove.player.util.Objects;
import com.brightcove.ssai.ad.AdPod;
import com.brightcove.ssai.tracking.TrackingConfig;
import com.brightcove.ssai.tracking.TrackingConfigListener;
import com.brightcove.ssai.ui.AdOverlayConfig;
import com.brightcove.ssai.ui.AdOverlayConfigListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParserException;

class ID3AdMetadataProcessor implements TextInformationFrameListener {
    private static final String TAG = ID3AdMetadataProcessor.class.getSimpleName();
    /**
     * DOTALL lets the match span line breaks inside the VMAP body. The regex is only a presence
     * check: the whole frame text, not the captured group, is what gets parsed.
     */
    private static final Pattern PATTERN_VMAP = Pattern.compile("<vmap:VMAP.*>(.*)</vmap:VMAP>", Pattern.DOTALL);

    @NonNull
    private final AdOverlayConfigListener mAdOverlayConfigListener;
    @NonNull
    private final TimedAdPodMapper mTimedAdPodMapper;
    @NonNull
    private final TimedAdPodListener mTimedAdPodListener;
    @NonNull
    private final TrackingConfigListener mTrackingConfigListener;
    @NonNull
    private final AdOverlayConfigMapper mAdOverlayConfigMapper;

    public ID3AdMetadataProcessor(
            @NonNull TimedAdPodMapper timedAdPodMapper,
            @NonNull TimedAdPodListener timedAdPodListener,
            @NonNull AdOverlayConfigListener adOverlayConfigListener,
            @NonNull TrackingConfigListener trackingConfigListener
    ) {
        mTimedAdPodMapper = Objects.requireNonNull(timedAdPodMapper, "TimedAdPodMapper must not be null");
        mTimedAdPodListener = Objects.requireNonNull(timedAdPodListener, "TimedAdPodListener must not be null");
        mAdOverlayConfigListener = Objects.requireNonNull(adOverlayConfigListener, "AdOverlayConfigListener must not be null");
        mTrackingConfigListener = Objects.requireNonNull(trackingConfigListener, "TrackingConfigListener must not be null");
        // The overlay mapper holds no fields, so one instance built here serves every frame.
        mAdOverlayConfigMapper = new AdOverlayConfigMapper();
    }

    @Override
    public void onTextInformationFrame(@NonNull TextInformationFrame id3Text, long playbackPositionMs) {
        Matcher matcher = PATTERN_VMAP.matcher(id3Text.value);

        if (matcher.find()) {
            Log.i(TAG, "SSAI Ad Metadata found: " + id3Text.value);

            try {
                VMAP vmap = new VMAP(id3Text.value);
                vmap.parse();

                // The pod mapper returns an empty pod for a negative position, which is why
                // emptiness is checked before notifying.
                AdPod adPod = mTimedAdPodMapper.apply(vmap, playbackPositionMs);

                if (!adPod.isEmpty()) {
                    mTimedAdPodListener.onTimedAdPodFound(adPod);
                }

                // Any level of this chain may be null, and a missing link skips both config
                // updates.
                Extensions extensions = vmap.getExtensions();
                Player player = extensions == null ? null : extensions.getPlayer();
                ClientOptions clientOptions = player == null ? null : player.getClientOptions();

                if (clientOptions != null) {
                    AdOverlayConfig adOverlayConfig = mAdOverlayConfigMapper.apply(clientOptions);
                    mAdOverlayConfigListener.onAdOverlayConfigChanged(adOverlayConfig);

                    TrackingConfig trackingConfig = new TrackingConfig.Builder()
                        .setTimedTrackingEventsEnabled(clientOptions.getClientOnlyTracking())
                        .build();
                    mTrackingConfigListener.onTrackingConfigChanged(trackingConfig);
                }
            } catch (XmlPullParserException e) {
                Log.w(TAG, "Could not parse ID3 VMAP", e);
            } catch (Exception e) {
                Log.w(TAG, "Error mapping the VMAP", e);
            }
        }
    }
}
