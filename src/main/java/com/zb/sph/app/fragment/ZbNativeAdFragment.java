/*
 * Builds the view for the native ad held by the base fragment and picks an app-defined layout by
 * ad type: content, app install or custom template. The ad view found in that layout is stored in
 * the inherited field and then filled by the base class populate method. An unknown type gets the
 * default layout and a toast. When there is no ad object, null is returned, so the fragment shows
 * no view.
 */
package com.zb.sph.app.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.selsadex.nativeadsmodule.AdObjectWithAdTypeInfo;
import com.selsadex.nativeadsmodule.NativeAdFragment;
import com.zb.sph.app.R;

public class ZbNativeAdFragment extends NativeAdFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup adLayout = null;
		if (adObjectWithAdTypeInfo != null) {

			// Logs the runtime class of the ad object, which shows which ad type was delivered.
			Log.d("AD", adObjectWithAdTypeInfo.adObject.getClass().toString());

			if (adObjectWithAdTypeInfo.adType == AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CONTENT) {

				adLayout = (ViewGroup) inflater.inflate(R.layout.app_defined_native_ad_layout_content_ad, container, false);

				// The found view is stored in the inherited field before it is populated, so the
				// base class keeps a reference to the same view it fills.
				mNativeContentAdView = (NativeContentAdView) adLayout.findViewById(R.id.nativeContentAdViewAppDefined);
				populateContentAdView((NativeContentAd) adObjectWithAdTypeInfo.adObject, mNativeContentAdView);

			} else if (adObjectWithAdTypeInfo.adType == AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.APPINSTALL) {

				adLayout = (ViewGroup) inflater.inflate(R.layout.app_defined_native_ad_layout_appinstall_ad, container, false);

				mNativeAppInstallAdView = (NativeAppInstallAdView) adLayout.findViewById(R.id.nativeAppInstallAdViewAppDefined);
				populateAppInstallAdView((NativeAppInstallAd) adObjectWithAdTypeInfo.adObject, mNativeAppInstallAdView);

			} else if (adObjectWithAdTypeInfo.adType == AdObjectWithAdTypeInfo.SUPPORTED_AD_TYPES.CUSTOM) {

				adLayout = (ViewGroup) inflater.inflate(R.layout.app_defined_native_ad_layout_custom_ad, container, false);

				mNativeCustomTemplateAdView = (RelativeLayout) adLayout.findViewById(R.id.nativeCustomTemplateAdAppDefined);
				populateCustomAdView((NativeCustomTemplateAd) adObjectWithAdTypeInfo.adObject, mNativeCustomTemplateAdView);

			} else { //unsupported ad type, so use the default ad layout
				// The fallback layout is inflated but not populated with the ad.
				adLayout = (ViewGroup) inflater.inflate(R.layout.native_ad_layout, container, false);

				Toast.makeText(getActivity(), "Unknown ad type", Toast.LENGTH_LONG).show();
			}

		}

		return adLayout;
	}
}
