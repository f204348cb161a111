package com.brightcove.ssai;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.brightcove.iabparser.ssai.BrightcoveSSAI;
import com.brightcove.iabparser.ssai.TimedTextURL;
import com.brightcove.iabparser.vmap.VMAP;
import com.brightcove.player.captioning.BrightcoveCaptionFormat;
import com.brightcove.player.controller.NoSourceFoundException;
import com.brightcove.player.controller.SourceSelector;
import com.brightcove.player.edge.BrightcoveTokenAuthorizer;
import com.brightcove.player.model.Source;
import com.brightcove.player.model.SourceCollection;
import com.brightcove.player.model.Video;
import com.brightcove.ssai.data.model.SSAIWrapper;
import com.brightcove.ssai.data.source.SSAICallback;
import com.brightcove.ssai.data.source.VMAPHttpDataSource;
import com.brightcove.ssai.data.source.VmapXmlDataSource;
import com.brightcove.ssai.exception.InvalidVMAPException;
import com.brightcove.ssai.exception.NoVMAPSourceFoundException;
import com.brightcove.ssai.timeline.Timeline;
import com.brightcove.ssai.timeline.TimelineFactory;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns a VMAP response into a Video and its ad Timeline. Every VMAP request it sends carries the
 * current ad targeting values and, when set, the nonce.
 */
class SSAIVideoProcessor {

    private static final String TAG = "SSAIVideoProcessor";

    /**
     * Insertion order is kept, so targeting parameters are appended to the VMAP URI in the order
     * the caller's map gave them.
     */
    @NonNull
    private final Map<String, String> mAdTargetingValues = new LinkedHashMap<>();
    /**
     * Both HTTP timeouts default to 10000 ms unless the two-argument constructor is used.
     */
    private int connectTimeout = 10000;
    private int readTimeout = 10000;

    /**
     * Nonce value to append to VMAP URI.
     */
    private String nonce = null;

    /**
     * Constructs a VideoProcessor instance.
     */
    public SSAIVideoProcessor() {
    }

    /**
     * Constructs a VideoProcessor instance with custom HTTP timeout amounts.
     *
     * @param connectTimeout The timeout in milliseconds to connect.
     * @param readTimeout The timeout in milliseconds for reads from an open connection.
     */
    public SSAIVideoProcessor(int connectTimeout, int readTimeout) {
        this.connectTimeout = connectTimeout;
        this.readTimeout = readTimeout;
    }

    /**
     * Any old "captionSources" entry is removed first, so captions from an earlier VMAP never stay
     * on the video. A VMAP with no timed text URLs leaves the key absent rather than holding an
     * empty list.
     */
    private void addTimedTextURLObjectsToVideo(@NonNull Video video, @NonNull VMAP vmap) {
        video.getProperties().remove("captionSources");
        List<Pair<Uri, BrightcoveCaptionFormat>> captionList = new ArrayList<>();
        List<TimedTextURL> timedTextURLList = null;

        if (vmap.getExtensions() != null) {
            timedTextURLList = vmap.getExtensions().getTimedTextURLList();
        }

        if (timedTextURLList != null && !timedTextURLList.isEmpty()) {
            for (TimedTextURL timedTextURL : timedTextURLList) {
                Uri timedTextUri = Uri.parse(timedTextURL.getUrl());
                BrightcoveCaptionFormat timedTextFormat = BrightcoveCaptionFormat.builder()
                        .language(timedTextURL.getLanguageCode())
                        .isDefault(false)
                        .hasInBandMetadataTrackDispatchType(false)
                        .type(timedTextURL.getType())
                        .build();

                captionList.add(new Pair<>(timedTextUri, timedTextFormat));
            }
        }

        // Pass on closed captions within VMAP through the video properties.
        if (!captionList.isEmpty()) {
            video.getProperties().put("captionSources", captionList);
        }
    }

    /**
     * The value is multiplied by 1000 and floored, so "12.3456" gives 12345. With no extensions or
     * no Brightcove SSAI block the result is 0. A block without a content length throws, and an
     * unparseable value is logged and returns 0.
     */
    private long getBrightcoveContentLength(@NonNull VMAP vmap) throws InvalidVMAPException {
        String contentLengthString;
        BrightcoveSSAI sdkSSAI = vmap.getExtensions() != null ? vmap.getExtensions().getBrightcoveSSAI() : null;
        contentLengthString = sdkSSAI == null ? "0" : sdkSSAI.getContentLength();

        if (contentLengthString == null) {
            throw new InvalidVMAPException("Invalid Brightcove SSAI VMAP. Unable to find the content length");
        }

        try {
            return Double.valueOf(Math.floor(Float.parseFloat(contentLengthString) * 1000.0F)).longValue();
        } catch (NumberFormatException e) {
            Log.e(TAG, "Content length was present in the VMAP, but not parseable as a number, returning 0");
            return 0;
        }
    }

    /**
     * Unlike the content length, a missing extensions or SSAI block is not defaulted here: any
     * missing content URI throws.
     */
    @NonNull
    private String getBrightcoveContentUri(@NonNull VMAP vmap) throws InvalidVMAPException {
        String contentUriString;
        BrightcoveSSAI sdkSSAI = vmap.getExtensions() != null ? vmap.getExtensions().getBrightcoveSSAI() : null;
        contentUriString = sdkSSAI != null ? sdkSSAI.getContentUri() : null;

        if (contentUriString == null) {
            throw new InvalidVMAPException("Invalid Brightcove SSAI VMAP. Unable to find the content URI");
        }

        return contentUriString;
    }

    /**
     * Add audience segment targeting values from {@link #mAdTargetingValues} to {@code vmapURLNoTargeting}.
     *
     * @param vmapURLNoTargeting A non-{@code null} {@link URI} object.
     * @return {@link URI} object after all audience segment targeting values have been added
     * as query parameters to it.
     */
    @VisibleForTesting
    public URI appendAudienceSegmentTargetingValuesToVMAP(@NonNull URI vmapURLNoTargeting) {
        // The URI goes through android.net.Uri so appendQueryParameter can encode keys and values.
        // Parameters are added after any existing query, and a key already in the URL is added
        // again rather than replaced. With no targeting values the result matches the input.
        Uri.Builder builder = Uri.parse(vmapURLNoTargeting.toString()).buildUpon();
        for (Map.Entry<String, String> entry : mAdTargetingValues.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return URI.create(builder.toString());
    }

    /**
     * Append a Nonce value that has been set to {@code vmapURL}.
     *
     * @param vmapURL A non-{@code null} {@link URI} object.
     * @return {@link URI} object after nonce has been added to it.
     */
    public URI appendNonceToVMAP(@NonNull URI vmapURL) {
        // The "givn" parameter is added only when a nonce has been set. Otherwise the URI comes
        // back unchanged.
        Uri.Builder builder = Uri.parse(vmapURL.toString()).buildUpon();
        if (nonce != null) {
            builder.appendQueryParameter("givn", nonce);
        }
        return URI.create(builder.toString());
    }

    /**
     * Requests a VMAP and fetches the corresponding SSAI video representation.
     * A {@link SSAICallback} is provided to get notified when the operation is done.
     * On success, the {@link SSAICallback} listener returns a {@link Pair} object which
     * contains the {@link SSAIWrapper} with the SSAI details and its corresponding {@link Timeline}.
     *
     * @param vmapUri A non-{@code null} {@link URI} pointing to a VMAP.
     * @param callback A non-{@code null} {@link SSAICallback} instance to get notified
     */
    public void requestAdData(@NonNull URI vmapUri,
                              @NonNull final SSAICallback<Pair<SSAIWrapper, Timeline>> callback) {
        // Targeting values are appended before the nonce, so "givn" is always the last parameter
        // added.
        URI requestVmapUri = appendNonceToVMAP(appendAudienceSegmentTargetingValuesToVMAP(vmapUri));
        VMAPHttpDataSource xmlDataSource = new VMAPHttpDataSource();
        // Any exception while building the result is passed to callback.onError instead of being
        // thrown from the data source callback.
        xmlDataSource.getVMAP(requestVmapUri, new SSAICallback<VMAP>() {
            @Override
            public void onSuccess(@NonNull VMAP vmap) {
                try {
                    Video video = Video.createVideo(getBrightcoveContentUri(vmap));
                    // Both duration fields get the same value, and the content length is parsed
                    // once for each.
                    video.getProperties().put(Video.Fields.DURATION_LONG, getBrightcoveContentLength(vmap));
                    video.getProperties().put(Video.Fields.DURATION, getBrightcoveContentLength(vmap));


                    // Update Video Source objects to append original VMAP URL
                    for (SourceCollection sourceCollection : video.getSourceCollections().values()) {
                        for (Source source : sourceCollection.getSources()) {
                            // The caller's vmapUri is stored, not requestVmapUri. The other
                            // requestAdData overload reads this property and appends targeting and
                            // nonce again, so storing the undecorated URI keeps parameters from
                            // being added twice.
                            source.getProperties().put("vmap", vmapUri.toString());
                        }
                    }

                    new PreviewThumbnailUpdater().update(video, vmap);

                    // Extract captions
                    addTimedTextURLObjectsToVideo(video, vmap);

                    SSAIWrapper ssaiWrapper = SSAIWrapper.createWithStaticTimeline(vmap, video);
                    //create a timeline
                    Timeline timeline= TimelineFactory.create(ssaiWrapper);
                    Pair<SSAIWrapper, Timeline> vod = Pair.create(ssaiWrapper, timeline);

                    callback.onSuccess(vod);
                } catch (Exception e) {
                    callback.onError(e);
                }
            }

            @Override
            public void onError(@NonNull Throwable error) {
                callback.onError(error);
            }
        }, connectTimeout, readTimeout);
    }

    /**
     * Set a Nonce value to be appended to a VMAP URI.
     *
     * @param nonce Nonce value.
     */
    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    /**
     * Update ad targeting values. Previous values
     * are cleared.
     *
     * @param adTargetingValues A {@link Map} object containing ad targeting values.
     */
    public void updateAdTargetingValues(@NonNull Map<String, String> adTargetingValues) {
        mAdTargetingValues.clear();
        mAdTargetingValues.putAll(adTargetingValues);
    }

    /**
     * Requests a VMAP and fetches the corresponding SSAI video representation,
     * based on a given video. A {@link SSAICallback} is provided to get notified
     * when the operation is done. On success, the {@link SSAICallback} listener returns
     * a {@link Pair} object which contains the {@link SSAIWrapper} with the SSAI details
     * and its corresponding {@link Timeline}.
     *
     * @param baseVideo A non-{@code null} base video to embed VMAP details.
     * @param sourceSelector A non-{@code null} {@link SourceSelector} object.
     * @param callback A non-{@code null} {@link SSAICallback} instance to get notified.
     */
    public void requestAdData(@NonNull final Video baseVideo,
                              @NonNull SourceSelector sourceSelector,
                              @NonNull final SSAICallback<Pair<SSAIWrapper, Timeline>> callback) {
        Source selectedSource;

        try {
            selectedSource = sourceSelector.selectSource(baseVideo);
            // Expects a "vmap" property on the selected source, such as the one the URI overload
            // stores on each source.
            final Object vmapProperty = selectedSource.getProperties().get("vmap");
            if (vmapProperty == null) {
                throw new NoVMAPSourceFoundException("No VMAP property was found in the Source object");
            }
            final Source finalSelectedSource = selectedSource;
            URI vmapUri = new URI(vmapProperty.toString());
            // The property value is decorated again with the current targeting values and nonce
            // before each request.
            vmapUri = appendNonceToVMAP(appendAudienceSegmentTargetingValuesToVMAP(vmapUri));

            VMAPHttpDataSource xmlDataSource = new VMAPHttpDataSource();
            xmlDataSource.getVMAP(vmapUri, new SSAICallback<VMAP>() {
                @Override
                public void onSuccess(@NonNull VMAP vmap) {
                    try {
                        // Throws if the VMAP has no content URI, and that reaches the callback
                        // through the catch below.
                        String resolvedSourceUrl = getBrightcoveContentUri(vmap);

                        BrightcoveTokenAuthorizer authorizer = new BrightcoveTokenAuthorizer();
                        // The token is looked up from baseVideo before the selected source's URL
                        // is replaced with the VMAP-resolved one.
                        String authorizationToken = authorizer.findAuthorizationToken(baseVideo);

                        // If the Source URL that is used by the SourceSelector is not the
                        // Source URL that is resolved by the VMAP, change it to match what
                        // the VMAP resolved.
                        if (!resolvedSourceUrl.equals(finalSelectedSource.getUrl())) {
                            // The selected Source and baseVideo are changed in place. The caller's
                            // video is the one that gets wrapped and returned.
                            finalSelectedSource.getProperties().put(Source.Fields.URL, resolvedSourceUrl);
                        }
                        baseVideo.getProperties().put(Video.Fields.DURATION_LONG, getBrightcoveContentLength(vmap));
                        baseVideo.getProperties().put(Video.Fields.DURATION, getBrightcoveContentLength(vmap));

                        if (authorizationToken != null) {
                            // Authorization is configured only when a token was found.
                            authorizer.configure(baseVideo, authorizationToken);
                        }

                        new PreviewThumbnailUpdater().update(baseVideo, vmap);

                        addTimedTextURLObjectsToVideo(baseVideo, vmap);

                        SSAIWrapper ssaiWrapper = SSAIWrapper.createWithStaticTimeline(vmap, baseVideo);
                        //create a timeline
                        Timeline timeline= TimelineFactory.create(ssaiWrapper);
                        Pair<SSAIWrapper, Timeline> vod = Pair.create(ssaiWrapper, timeline);

                        callback.onSuccess(vod);
                    } catch (Exception e) {
                        callback.onError(e);
                    }
                }

                @Override
                public void onError(@NonNull Throwable error) {
                    callback.onError(error);
                }
            }, connectTimeout, readTimeout);
        } catch (NoSourceFoundException | URISyntaxException e) {
            // Failures before the request, such as source selection or a malformed "vmap" value,
            // are reported synchronously on the calling thread.
            callback.onError(e);
        }
    }

    /**
     * Requests a VMAP based on the given URL, using the VMAP XML data source to fetch the required info,
     * then builds a video using info found in the VMAP.
     * A {@link SSAICallback} is provided to get notified when the operation is done.
     * On success, the {@link SSAICallback} listener returns
     * a {@link Pair} object which contains the {@link SSAIWrapper} with the SSAI details
     * and its corresponding {@link Timeline}.
     *
     * @param vmapUrl  the url that points to the VMAP.
     * @param drmLicenseUrl a drm url to set up on this video.
     * @param callback A non-{@code null} {@link SSAICallback} instance to get notified.
     */
    public void requestAdData(@NonNull String vmapUrl,
                              @Nullable String drmLicenseUrl,
                              @NonNull final SSAICallback<Pair<SSAIWrapper, Timeline>> callback) {

        // getVmapXml returns the parsed VMAP directly, so the whole build runs inside this call.
        // No targeting values or nonce are appended for this overload.
        try {
            VmapXmlDataSource xmlDataSource = new VmapXmlDataSource();
            final VMAP vmap = xmlDataSource.getVmapXml(vmapUrl);
            // When no VMAP is returned, nothing happens and the callback is never invoked.
            if (vmap != null) {
                String resolvedSourceUrl = getBrightcoveContentUri(vmap);

                Video video = Video.createVideo(resolvedSourceUrl);
                video.getProperties().put(Video.Fields.DURATION_LONG, getBrightcoveContentLength(vmap));
                video.getProperties().put(Video.Fields.DURATION, getBrightcoveContentLength(vmap));

                // A non-empty license URL is rejected if it mentions "playready", and is otherwise
                // stored under "defaultUrl". Without one, a content URL containing "cenc" is
                // rejected.
                if (!TextUtils.isEmpty(drmLicenseUrl)){
                    // set up drm
                    if(drmLicenseUrl.contains("playready")){
                        throw new Exception("Unsupported DRM scheme: Playready");
                    }
                    video.getProperties().put("defaultUrl", drmLicenseUrl);
                }else {
                    if (resolvedSourceUrl.contains("cenc")){
                        throw new Exception("License URL was null, but the content URL requires a license.");
                    }
                }

                BrightcoveTokenAuthorizer authorizer = new BrightcoveTokenAuthorizer();
                String authorizationToken = authorizer.findAuthorizationToken(video);

                for (SourceCollection sourceCollection : video.getSourceCollections().values()) {
                    for (Source source : sourceCollection.getSources()) {
                        source.getProperties().put("vmap", vmapUrl);
                    }
                }

                // Authorization is configured only when a token was found on the new video.
                if (authorizationToken != null) {
                    authorizer.configure(video, authorizationToken);
                }

                new PreviewThumbnailUpdater().update(video, vmap);

                addTimedTextURLObjectsToVideo(video, vmap);

                SSAIWrapper ssaiWrapper = SSAIWrapper.createWithStaticTimeline(vmap, video);
                //create a timeline
                Timeline timeline= TimelineFactory.create(ssaiWrapper);
                Pair<SSAIWrapper, Timeline> vod = Pair.create(ssaiWrapper, timeline);

                callback.onSuccess(vod);
            }
        } catch (XmlPullParserException e) {
            Log.e(TAG, "Could not parse VMAP", e);
            callback.onError(e);
        } catch (Exception e) {
            Log.e(TAG, "An unexpected Exception was thrown: "+e);
            callback.onError(e);
        }
    }
}
