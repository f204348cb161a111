/*
 * Supplies scroll state readings by kind: 0 and any unlisted kind give the current scroll value, 1
 * whether a scroll is in progress, and 2 the maximum value.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.ScrollState;

import kotlin.jvm.functions.Function0;

public final class ScrollStateProvider implements Function0 {
    public final int kind;
    public final ScrollState scrollState;

    public ScrollStateProvider(ScrollState scrollState, int kind) {
        this.kind = kind;
        this.scrollState = scrollState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Integer.valueOf(this.scrollState.getValue());
            case 1:
                // The one Boolean result; callers that cast every result to Integer fail on kind
                // 1.
                return Boolean.valueOf(this.scrollState.isScrollInProgress());
            case 2:
                return Integer.valueOf(this.scrollState.getMaxValue());
            default:
                return Integer.valueOf(this.scrollState.getValue());
        }
    }
}
