/*
 * Ties an ad view's lifetime to a Compose disposable effect: when the effect is disposed, dispose
 * calls destroyAdView on the stored AdViewState.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads;

import androidx.compose.runtime.DisposableEffectResult;

public final class GoogleAdDisposable implements DisposableEffectResult {

  final AdViewState adViewState;

  public GoogleAdDisposable(AdViewState adViewState) {
    this.adViewState = adViewState;
  }

  @Override
  public final void dispose() {
    this.adViewState.destroyAdView();
  }

}
