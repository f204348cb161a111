/*
 * Stand-in for the Google Mobile Ads 20+ API (Ad Manager banner), which no reachable registry
 * serves (play-services-ads-lite 19.0.1 is served and used for AdListener/AdSize): the members the
 * app calls only. It loads no ad: every load ends in onAdFailedToLoad(no fill).
 */
package com.google.android.gms.ads.admanager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import java.util.Arrays;

public class AdManagerAdView extends FrameLayout {
    private AdListener adListener;
    private String adUnitId;
    private AdSize[] adSizes = new AdSize[0];
    private boolean loading;

    public AdManagerAdView(Context context) {
        super(context);
    }

    public AdManagerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public AdSize[] getAdSizes() {
        return Arrays.copyOf(adSizes, adSizes.length);
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = Arrays.copyOf(adSizes, adSizes.length);
    }

    public AdSize getAdSize() {
        return adSizes.length > 0 ? adSizes[0] : null;
    }

    public boolean isLoading() {
        return loading;
    }

    /** No ad is served here: the listener hears a no-fill failure on the main thread. */
    public void loadAd(AdManagerAdRequest request) {
        loading = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            loading = false;
            if (adListener != null) adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
