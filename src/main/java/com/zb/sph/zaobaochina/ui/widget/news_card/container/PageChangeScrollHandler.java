/*
 * Turns a page number into a scroll job. Each invoke wraps the number, pager state, item list and
 * auto-scroll flag in a TransientBannerPageScrollJob and launches it in the stored coroutine
 * scope.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.foundation.pager.PagerState;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class PageChangeScrollHandler implements Function1 {
    public final CoroutineScope scope;
    public final boolean autoScroll;
    public final List items;
    public final PagerState pagerState;

    public PageChangeScrollHandler(CoroutineScope scope, boolean autoScroll, List items, PagerState pagerState) {
        this.scope = scope;
        this.autoScroll = autoScroll;
        this.items = items;
        this.pagerState = pagerState;
    }

    @Override
    public final Object invoke(Object value) {
        // Unboxing throws on a null argument, before any job is built.
        int intValue = (Integer) value;

        // Jobs from earlier calls are not cancelled here, so two quick calls leave two jobs
        // running at once.
        TransientBannerPageScrollJob scrollJob = new TransientBannerPageScrollJob(intValue, pagerState, items, null, autoScroll);
        // Launches the scroll job in the given scope with default context and start.
        kotlinx.coroutines.g0_2.q(scope, null, null, scrollJob, 3);
        return Unit.INSTANCE;
    }
}
