/*
 * Fetches a VMAP from the SSAI service, with the stored ad targeting values appended as query
 * parameters, and turns the response into an SSAIWrapper and Timeline pair delivered through the
 * callback. One requestSSAI builds a new Video from the content URI in the VMAP's Brightcove
 * extension. The other starts from an existing Video: it reads the VMAP URI from the selected
 * source, points that source at the content URI, reapplies any authorization token and removes
 * sidecar caption sources. Both update preview thumbnails. Targeting values are read when a
 * request starts, so updateAdTargetingValues must run first to affect it.
 */
package com.brightcove.ssai;

import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.ssai.BrightcoveSSAI;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.controller.NoSourceFoundException;
import com.brightcove.player.controller.SourceSelector;
import com.brightcove.player.edge.BrightcoveTokenAuthorizer;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.player.util.VideoUtil;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.data.source.SSAICallback;
import com.brightcove.ssai.data.source.VMAPHttpDataSource;
import com.brightcove.ssai.exception.InvalidVMAPException;
import com.brightcove.ssai.exception.NoVMAPSourceFoundException;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.TimelineFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Requests the VMAP from the SSAI service. Handles resolving the SSAI source asset and
 * parsing the VMAP response.
 */
@Deprecated
class SSAIProxy {

    /**
     * A LinkedHashMap, so query parameters are appended in the order the map passed to
     * updateAdTargetingValues iterates.
     */
    @NonNull
    private final Map<String, String> mAdTargetingValues = new LinkedHashMap<>();

    @NonNull
    private String getBrightcoveContentUri(@NonNull VMAP vmap) throws InvalidVMAPException {
        Extensions extensions = vmap.getExtensions();
        BrightcoveSSAI brightcoveSSAI = extensions != null
                ? extensions.getBrightcoveSSAI()
                : null;
        String contentUri = brightcoveSSAI != null
                ? brightcoveSSAI.getContentUri()
                : null;

        if (contentUri == null) {
            throw new InvalidVMAPException("Invalid Brightcove SSAI VMAP."
                    + "Unable to find the content URI");
        }

        return contentUri;
    }

    @VisibleForTesting
    @NonNull
    public URI appendAudienceSegmentTargetingValuesToVMAP(@NonNull URI vmapUri) {
        Uri uri = Uri.parse(vmapUri.toString());
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> targetingValue : mAdTargetingValues.entrySet()) {
            builder.appendQueryParameter(targetingValue.getKey(), targetingValue.getValue());
        }

        return URI.create(builder.toString());
    }

    public void requestSSAI(@NonNull final URI vmapURI,
                     @NonNull final SSAICallback<Pair<SSAIWrapper, Timeline>> callback) {
        // The targeted URI is used only for the fetch; the sources below record the untargeted
        // vmapURI.
        URI targetedVmapURI = appendAudienceSegmentTargetingValuesToVMAP(vmapURI);
        VMAPHttpDataSource dataSource = new VMAPHttpDataSource();
        dataSource.getVMAP(targetedVmapURI, new SSAICallback<VMAP>() {
            @Override
            public void onSuccess(@NonNull VMAP vmap) {
                try {
                    // Parse the content URI from the vmap response.
                    String contentUri = getBrightcoveContentUri(vmap);
                    Video video = Video.createVideo(contentUri);
                    for (SourceCollection sourceCollection : video.getSourceCollections().values()) {
                        for (Source source : sourceCollection.getSources()) {
                            // Every source in every collection gets a vmap property, the same key
                            // the Video-based requestSSAI reads to find its VMAP URI.
                            source.getProperties().put("vmap", vmapURI.toString());
                        }
                    }

                    PreviewThumbnailUpdater previewThumbnailUpdater = new PreviewThumbnailUpdater();
                    previewThumbnailUpdater.update(video, vmap);

                    SSAIWrapper wrapper = SSAIWrapper.createWithStaticTimeline(vmap, video);
                    Timeline timeline = TimelineFactory.create(wrapper);
                    Pair<SSAIWrapper, Timeline> response = Pair.create(wrapper, timeline);
                    callback.onSuccess(response);
                } catch (Exception e) {
                    // Also catches failures in wrapper and timeline creation, and any exception
                    // thrown by callback.onSuccess itself, which is then reported through onError
                    // as well.
                    callback.onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable t) {
                callback.onError(t);
            }
        });
    }

    /**
     * Updates the audience segment targeting values.
     *
     * @param adTargetingValues The new audience segment targeting values.
     */
    public void updateAdTargetingValues(@NonNull Map<String, String> adTargetingValues) {
        // Clear then putAll replaces rather than merges; passing an empty map removes all
        // targeting.
        mAdTargetingValues.clear();
        mAdTargetingValues.putAll(adTargetingValues);
    }

    /**
     * Requests an SSAI stream and generates a timeline based on the configuration of the
     * requested {@link Video}.
     *
     * @param video        The requested video.
     * @param callback     Provides wrapped {@link SSAIWrapper} and {@link Timeline} objects on success or throwable on failure.
     * @param sourceSelector Selects the Source object that contains the SSAI configuration.
     */
    public void requestSSAI(@NonNull final Video video,
                     @NonNull SourceSelector sourceSelector,
                     @NonNull final SSAICallback<Pair<SSAIWrapper, Timeline>> callback) {
        try {
            // selectSource can throw NoSourceFoundException, which the outer catch sends to
            // onError.
            final Source selectedSourceFound = sourceSelector.selectSource(video);
            Object vmapValue = selectedSourceFound.getProperties().get("vmap");
            // A source without a vmap property cannot be turned into a request, so an exception is
            // thrown here.
            if (vmapValue == null) {
                throw new NoVMAPSourceFoundException("No VMAP property was found in the Source object");
            }

            // A malformed vmap string makes this throw URISyntaxException, reported through
            // onError by the outer catch.
            URI initUri = new URI(vmapValue.toString());
            initUri = appendAudienceSegmentTargetingValuesToVMAP(initUri);


            VMAPHttpDataSource dataSource = new VMAPHttpDataSource();
            dataSource.getVMAP(initUri, new SSAICallback<VMAP>() {
                @Override
                public void onSuccess(@NonNull VMAP vmap) {
                    try {
                        String contentUri = getBrightcoveContentUri(vmap);

                        BrightcoveTokenAuthorizer authorizer = new BrightcoveTokenAuthorizer();
                        // The token is looked up before the source URL is replaced, and reapplied
                        // afterwards.
                        String tokenString = authorizer.findAuthorizationToken(video);

                        // Replace the selected source URL with the content URI.
                        boolean equalSourceUri = contentUri.equals(selectedSourceFound.getUrl());
                        // The url property is written only when the content URI differs from the
                        // current source URL.
                        if (!equalSourceUri) {
                            selectedSourceFound.getProperties().put("url", contentUri);
                        }

                        // Reapply the authorization token to the video.
                        if (tokenString != null) {
                            // Skipped when no token was found on the video.
                            authorizer.configure(video, tokenString);
                        }

                        PreviewThumbnailUpdater previewThumbnailUpdater = new PreviewThumbnailUpdater();
                        previewThumbnailUpdater.update(video, vmap);

                        // Sidecar closed caption sources are removed from the video before the
                        // wrapper is built.
                        VideoUtil.removeSidecarClosedCaptionSources(video);

                        SSAIWrapper wrapper = SSAIWrapper.createWithStaticTimeline(vmap, video);
                        Timeline timeline = TimelineFactory.create(wrapper);
                        Pair<SSAIWrapper, Timeline> response = Pair.create(wrapper, timeline);
                        callback.onSuccess(response);
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onError(@NonNull Throwable t) {
                    callback.onError(t);
                }
            });

        } catch (NoSourceFoundException | URISyntaxException e) {
            // Covers only failures before the fetch starts; errors during and after the fetch
            // arrive through the inner onError and catch.
            callback.onError(e);
        }
    }
}
