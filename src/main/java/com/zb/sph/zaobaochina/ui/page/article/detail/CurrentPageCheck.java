/*
 * Gives a Function0 that reports, as a boxed Boolean, the state of a PagerState against one page
 * index; both the state and the index are fixed at construction.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.pager.PagerState;

import kotlin.jvm.functions.Function0;

public final class CurrentPageCheck implements Function0 {
    /**
     * Selects a branch in invoke, but every branch, including the default, runs the same test, so
     * any int value behaves alike.
     */
    public final int kind;
    public final PagerState pagerState;
    public final int page;

    public CurrentPageCheck(final PagerState pagerState, final int page, final int kind) {
        this.kind = kind;
        this.pagerState = pagerState;
        this.page = page;
    }

    // True when the pager has settled exactly on the given page
    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // The float comparison is exact: for page 2, a current page of 2 with an offset
                // fraction of 0.3f yields false, and only a fraction of exactly 0.0f yields true.
                return this.pagerState.getCurrentPage() == this.page && this.pagerState.getCurrentPageOffsetFraction() == 0.0f;
            }
            case 1: {
                return this.pagerState.getCurrentPage() == this.page && this.pagerState.getCurrentPageOffsetFraction() == 0.0f;
            }
            case 2: {
                return this.pagerState.getCurrentPage() == this.page && this.pagerState.getCurrentPageOffsetFraction() == 0.0f;
            }
            case 0: {
                return this.pagerState.getCurrentPage() == this.page && this.pagerState.getCurrentPageOffsetFraction() == 0.0f;
            }
        }
    }
}
