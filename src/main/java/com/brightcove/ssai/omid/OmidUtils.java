/*
 * Static helpers that turn a parsed VAST ad into Open Measurement verification script resources,
 * read the measurement JavaScript stored as a raw resource into a UTF-8 string, and register a
 * video view as a session's ad view. Verification lookup prefers the inline AdVerifications block
 * and falls back to the first extension that has one. Each Verification then yields one script
 * resource per JavaScript resource whose text parses as a URL.
 */
package com.brightcove.ssai.omid;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.RestrictTo;

import com.brightcove.iabparser.common.Extension;
import com.brightcove.iabparser.common.Extensions;
import com.brightcove.iabparser.vast.Ad;
import com.brightcove.iabparser.vast.AdVerifications;
import com.brightcove.iabparser.vast.InLine;
import com.brightcove.iabparser.vast.JavaScriptResource;
import com.brightcove.iabparser.vast.Verification;
import com.brightcove.iabparser.vast.VerificationParameters;
import com.brightcove.player.view.BaseVideoView;
import com.brightcove.ssai.R;
import com.iab.omid.library.brightcove.adsession.AdSession;
import com.iab.omid.library.brightcove.adsession.VerificationScriptResource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * OMID related utility methods.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
final class OmidUtils {

    /**
     * Raw resource that getOmidJs reads as the measurement JavaScript.
     */
    @RawRes
    private static final int OMID_JS_RESOURCE = R.raw.omsdk_v1;

    /**
     * Throws so that even a reflective call cannot create an instance; every member is static.
     */
    private OmidUtils() {
        throw new IllegalStateException("no instances");
    }

    /**
     * Extract validation script resources from the inLine in Ad.
     * <p>
     * The AdVerifications defined at the first level of the inLine are used if present,
     * otherwise the first AdVerifications found inside the extension set.
     * <p>
     * We return an empty list if there is no AdVerifications block at all.
     *
     * @param ad the ad which comes from VAST
     * @return a list of validation script resources. may be empty when not available.
     */
    public static List<VerificationScriptResource> createVerificationScripts(Ad ad) {
        // Returns a new mutable list, so callers may append to it, as the session context builder
        // does with its configured scripts.
        List<VerificationScriptResource> resources = new ArrayList<>();
        AdVerifications adVerifications = getAdVerifications(ad);
        if (adVerifications != null) {
            for (Verification verification : adVerifications.getVerifications()) {
                resources.addAll(createVerificationScripts(verification));
            }
        }
        return resources;
    }

    @Nullable
    private static AdVerifications getAdVerifications(Ad ad) {
        // Without an inline part there is nothing to search, so null is returned and the public
        // method yields an empty list.
        InLine inLine = ad.getInLine();
        if (inLine != null) {
            if (inLine.getAdVerifications() != null) {
                return inLine.getAdVerifications();
            } else {
                Extensions extensions = inLine.getExtensions();
                if (extensions != null) {
                    List<Extension> extensionList = extensions.getExtensionList();
                    if (extensionList != null) {
                        // Extensions are scanned in order and the first non-null AdVerifications
                        // wins; later blocks are ignored, not merged.
                        for (Extension extension : extensionList) {
                            AdVerifications adVerifications = extension.getAdVerifications();
                            if (adVerifications != null) {
                                return adVerifications;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reads omid js from raw resources
     *
     * @return omid js string
     */
    public static String getOmidJs(Context context) {
        return readRawResource(context, OMID_JS_RESOURCE);
    }

    private static String readRawResource(Context context, @RawRes int resourceId) {
        Resources resources = context.getResources();
        try (InputStream inputStream = resources.openRawResource(resourceId)) {
            // The buffer is sized from available(), and the string is built from the byte count
            // that read actually returned.
            byte[] b = new byte[inputStream.available()];
            int read = inputStream.read(b);
            return new String(b, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // An IOException while reading or closing is rethrown as IllegalArgumentException
            // naming the resource.
            String resName = resources.getResourceName(resourceId);
            throw new IllegalArgumentException(resName + " not found", e);
        }
    }

    /**
     * Lets the tracker register its view through this class rather than calling the session
     * directly.
     */
    public static void registerAdView(BaseVideoView videoView, AdSession adSession) {
        adSession.registerAdView(videoView);
    }

    private static List<VerificationScriptResource> createVerificationScripts(Verification verification) {
        // One parameter block is shared by every script of this verification.
        VerificationParameters verificationParameters = verification.getVerificationParameters();
        // always initialized to empty list
        List<VerificationScriptResource> scripts = new ArrayList<>();
        for (JavaScriptResource javaScriptResource : verification.getJavaScriptResources()) {
            try {
                // Each resource text must be an absolute URL; a malformed one, or an argument the
                // factory methods reject, is printed and skipped so the remaining resources still
                // produce scripts.
                URL url = new URL(javaScriptResource.getText());
                String vendor = verification.getVendor();
                String params = verificationParameters != null ? verificationParameters.getText() : null;
                // Parameters are attached only when both vendor and parameter text exist; a vendor
                // with no parameters yields a script without parameters, and the vendor is dropped
                // as well.
                if (params != null && vendor != null) {
                    scripts.add(VerificationScriptResource.createVerificationScriptResourceWithParameters(vendor, url, params));
                } else {
                    scripts.add(VerificationScriptResource.createVerificationScriptResourceWithoutParameters(url));
                }
            } catch (IllegalArgumentException | MalformedURLException e) {
                e.printStackTrace();
            }
        }
        return scripts;
    }

}
