/*
 * Receives ad load results and writes them into a shared AdViewState, then reports success or
 * failure to that state's optional listener and logs the outcome.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads;

import com.google.android.gms.ads.admanager.AdManagerAdView;

import logging.AppLogger;
import listener.OnAdsListener;

public final class GoogleAdLoadListener implements OnAdsListener {

  final AdViewState adViewState;

  public GoogleAdLoadListener(AdViewState state) {
    this.adViewState = state;
  }

  @Override
  public final void onAdLoaded(AdManagerAdView adView) {
    // Measuring with 0, 0 specs, which Android treats as unspecified, gets the view's own
    // preferred size before it is stored as width and height.
    adView.measure(0, 0);
    int width = adView.getMeasuredWidth();
    int height = adView.getMeasuredHeight();
    this.adViewState.getAdViewWidth().setIntValue(width);
    this.adViewState.getAdViewHeight().setIntValue(height);
    this.adViewState.getAdView().setValue(adView);
    this.adViewState.isAdLoadedOk().setValue(true);
    this.adViewState.isAdViewLoaded().setValue(true);
    if (this.adViewState.getListener() != null) {
      this.adViewState.getListener().invoke(true);
    }
    AppLogger.e("BannerAdsView", "【谷歌广告-[" + this.adViewState.getAdUnitId() + "]】加载成功], size = " + width + 'x' + height);
  }

  @Override
  public final void onAdFailedToLoad(int i) {
    // Only isAdLoadedOk is set on failure; adView, the sizes and isAdViewLoaded keep whatever they
    // held before.
    this.adViewState.isAdLoadedOk().setValue(false);
    if (this.adViewState.getListener() != null) {
      this.adViewState.getListener().invoke(false);
    }
    AppLogger.e("BannerAdsView", "【谷歌广告-" + this.adViewState.getAdUnitId() + "】加载出错：" + i);
  }

}
