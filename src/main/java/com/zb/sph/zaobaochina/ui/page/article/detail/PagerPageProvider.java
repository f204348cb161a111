/*
 * Exposes pager state as zero-argument suppliers. Kind 5 returns the current page offset fraction
 * as a Float, and every other kind, including unlisted ones, returns the current page as an
 * Integer.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class PagerPageProvider implements Function0 {
    /**
     * Decides the boxed result type, so callers must cast by kind; casting a kind 5 result to
     * Integer throws ClassCastException.
     */
    public final int kind;
    public final PagerState pagerState;

    public PagerPageProvider(PagerState pagerState, int kind) {
        this.kind = kind;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 1:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 2:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 3:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 4:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 5:
                // The only non-page branch: with an offset fraction of 0.25 on page 3, this
                // returns 0.25f, not 3.
                return Float.valueOf(this.pagerState.getCurrentPageOffsetFraction());
            case 6:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 7:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 8:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 9:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 10:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 11:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 12:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            case 13:
                return Integer.valueOf(this.pagerState.getCurrentPage());
            default:
                // Unlisted kinds fall back to the current page, the same value as kinds 0 to 4 and
                // 6 to 13.
                return Integer.valueOf(this.pagerState.getCurrentPage());
        }
    }
}
