package com.zb.sph.app.util;

import android.util.Log;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.selsadex.admob.AdMobSingleton;

/**
 * Utility class for ad.
 */
public class AdsUtil {

    /**
     * Generate ad view
     *
     * @param section Section that the ad should be displayed.
     * @param adUnitType Format of the ad unit, filled in with the section
     * @param adSize Size of the ad
     * @param adLayout Where the view will place into
     * @param listener Listener of the ad
     * @return AdView, or null if any of section, adUnitType or adLayout is null
     */
    public static PublisherAdView insertAdView(String section, String adUnitType, AdSize[] adSize
            , RelativeLayout adLayout, AdListener listener) {
        PublisherAdView adView = null;

        // adSize and listener are passed on unchecked.
        if (section != null && adUnitType != null && adLayout != null) {
            // adUnitType holds one %s for the cleaned section, e.g. "unit/%s" with "Top-News"
            // gives "unit/Top_News".
            String adUnit = String.format(adUnitType, allowedString(section));

            Log.d("AdsUtil", "adUnit = " + adUnit);

            adView = AdMobSingleton.getInstance().getMultipleSizes(adUnit, adSize);
            adView.setAdListener(listener);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);

            // Clearing first leaves only the new ad when this is called again for the same layout.
            adLayout.removeAllViews();
            adLayout.addView(adView, params);
        }

        return adView;
    }

    /**
     * Change the invalid string to valid string for ad unit id
     *
     * @param section Section of ad
     * @return the section with hyphens and whitespace turned into underscores and other special characters removed
     */
    public static String allowedString(String section) {
        final String SPACE = "\\s";
        final String UNWANTED_HYPHEN = "[\\-]";
        final String UNWANTED_SPECIAL_CHARS = "[^A-Za-z0-9\\s]";

        // Hyphens become spaces before special characters are dropped, so "Hello-World!" gives
        // "Hello_World" rather than "HelloWorld". Each whitespace character becomes its own
        // underscore; non-ASCII letters are removed.
        return section.replaceAll(UNWANTED_HYPHEN, " ").replaceAll(UNWANTED_SPECIAL_CHARS, "").replaceAll(SPACE, "_");
    }
}
