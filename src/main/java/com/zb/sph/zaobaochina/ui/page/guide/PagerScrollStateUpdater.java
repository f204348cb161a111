/*
 * Callback that updates guide paging state from the pager's position and whether the user is
 * scrolling. Its two conditions are exact opposites, so each call takes exactly one branch.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class PagerScrollStateUpdater implements Function0 {
    final PagerState $pagerState;
    final State<Boolean> $isUserScrolling$delegate;
    final MutableFloatState $pageScrollX$delegate;
    final MutableState<GuidePageState> $guideState$delegate;

    public PagerScrollStateUpdater(PagerState pagerState, MutableFloatState $pageScrollX, MutableState $guideState, State $isUserScrolling) {
        this.$pagerState = pagerState;
        this.$isUserScrolling$delegate = $isUserScrolling;
        this.$pageScrollX$delegate = $pageScrollX;
        this.$guideState$delegate = $guideState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Not scrolling and not on the last page: with 3 pages and current page 0, 0+1 < 3, so
        // pageScrollX is set to -1.
        if (!this.$isUserScrolling$delegate.getValue() && this.$pagerState.getCurrentPage() + 1 < this.$pagerState.getPageCount()) {
            this.$pageScrollX$delegate.setFloatValue(-1.0f);
        }
        // On the last page or while scrolling, mask 11 keeps shouldRestart and restartKey and sets
        // isPlayEnd to true.
        if (this.$pagerState.getCurrentPage() + 1 >= this.$pagerState.getPageCount() || this.$isUserScrolling$delegate.getValue()) {
            MutableState<GuidePageState> state = this.$guideState$delegate;
            state.setValue(GuidePageState.copy(state.getValue(), false, 0, true, 11));
        }
        return Unit.INSTANCE;
    }
}
