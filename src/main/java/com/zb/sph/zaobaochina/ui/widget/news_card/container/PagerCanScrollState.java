/*
 * Answers whether a pager may scroll. invoke returns true only when the pager is not being
 * dragged, the enabled state is true, threshold is positive and the pager has at least two pages.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class PagerCanScrollState implements Function0 {
    public final int kind;
    public final long threshold;
    public final PagerState pagerState;
    public final State isDragged;
    public final MutableState isEnabled;

    public PagerCanScrollState(long threshold, PagerState pagerState, State isDragged, MutableState isEnabled, int kind) {
        this.kind = kind;
        this.threshold = threshold;
        this.pagerState = pagerState;
        this.isDragged = isDragged;
        this.isEnabled = isEnabled;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    boolean canScroll;
                    // Because && stops at the first false, a true dragged state means neither the
                    // enabled state nor the page count is read in that call. For example, not
                    // dragged, enabled, threshold 3000 and 1 page gives false, while the same with
                    // 2 pages gives true. A threshold of 0 gives false whatever the page count.
                    if (!(Boolean) isDragged.getValue() && (Boolean) isEnabled.getValue() && threshold > 0L) {
                        int pageCount = pagerState.getPageCount();
                        canScroll = true;
                        if (pageCount <= 1) {
                            canScroll = false;
                        }
                    } else {
                        canScroll = false;
                    }
                    return canScroll;
                }
            default:
                {
                    boolean canScroll;
                    // This is the same test as kind 0, so every kind gives the same answer.
                    if (!(Boolean) isDragged.getValue() && (Boolean) isEnabled.getValue() && threshold > 0L) {
                        int pageCount = pagerState.getPageCount();
                        canScroll = true;
                        if (pageCount <= 1) {
                            canScroll = false;
                        }
                    } else {
                        canScroll = false;
                    }
                    return canScroll;
                }
        }
    }
}
