/*
 * Cleanup handle for a disposable effect: when Compose disposes the effect, dispose releases the
 * CustomAdController captured at construction, and does nothing else.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.ui.widget.news_card.ads.CustomAdController;

public final class AdsDisposableEffectResult implements DisposableEffectResult {
    final CustomAdController controller;

    public AdsDisposableEffectResult(CustomAdController controller) {
        this.controller = controller;
    }

    @Override
    public void dispose() {
        this.controller.release();
    }
}
