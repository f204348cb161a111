/*
 * Click handler for a search result page: it reports the chosen page to a callback and then passes
 * a block built from the pager state and that page to g0_2.q. The callback always runs first, with
 * the page index and TRUE, and the block is only created after it returns.
 */
package com.zb.sph.zaobaochina.ui.page.search;

import androidx.compose.foundation.pager.PagerState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.d0;
import kotlinx.coroutines.g0_2;

public final class PagerPageSelectAction implements Function0<Unit> {
    public final Function2<? super Integer, ? super Boolean, Unit> onPageSelected;
    public final int page;
    public final d0 coroutineScope;
    public final PagerState pagerState;

    public PagerPageSelectAction(Function2<? super Integer, ? super Boolean, Unit> function2, int i, d0 coroutineScope, PagerState pagerState) {
        this.onPageSelected = function2;
        this.page = i;
        this.coroutineScope = coroutineScope;
        this.pagerState = pagerState;
    }

    @Override
    public final Unit invoke() {
        // The page is boxed and paired with TRUE, so the receiver gets (page, true) on every
        // invocation.
        this.onPageSelected.invoke(Integer.valueOf(this.page), Boolean.TRUE);
        // The block holds the pager state and the same page, and it is handed to g0_2.q together
        // with the stored scope, two nulls and the flag 3.
        g0_2.q(this.coroutineScope, null, null, new SearchResultViewKt$SearchResultView$4$2$3$1$1$1$1$1(this.pagerState, this.page, null), 3);
        return Unit.INSTANCE;
    }
}
