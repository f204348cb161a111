/*
 * Stand-in for the in-house native ads module (com.selsadex.nativeadsmodule, which no registry
 * serves): the fragment that shows one loaded native ad. Only the members the old app calls; it
 * hands each ad to its Google ad view, which registers it.
 */
package com.selsadex.nativeadsmodule;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;

public class NativeAdFragment extends Fragment {
    public AdObjectWithAdTypeInfo adObjectWithAdTypeInfo;
    protected NativeContentAdView mNativeContentAdView;
    protected NativeAppInstallAdView mNativeAppInstallAdView;
    protected RelativeLayout mNativeCustomTemplateAdView;

    protected void populateContentAdView(NativeContentAd ad, NativeContentAdView adView) {
        adView.setNativeAd(ad);
    }

    protected void populateAppInstallAdView(NativeAppInstallAd ad, NativeAppInstallAdView adView) {
        adView.setNativeAd(ad);
    }

    protected void populateCustomAdView(NativeCustomTemplateAd ad, RelativeLayout adView) {
        ad.recordImpression();
    }
}
