/*
 * Applies a page chosen in the home pager. NewsAutoPlayIndexFunction builds it in pager mode and
 * hands it to onIndexChanged as the callback that carries out a selection.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.pager.PagerState;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel2;
import com.zb.sph.zaobaochina.ui.viewmodel.home.PageIndexUpdater;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

/**
 * Handles a page selection. It records the page and child tab in the view model, then passes the
 * page, count and pager state on to ClampedScrollToPage, launched in the captured scope.
 */
public final class PagerPageSelectedAction implements Function2 {
    public final HomeViewModel2 viewModel;
    public final CoroutineScope coroutineScope;
    /**
     * Holds a snapshot of the page count taken when the action was built; it is not read from the
     * pager again.
     */
    public final int pageCount;
    public final PagerState pagerState;

    public PagerPageSelectedAction(HomeViewModel2 homeViewModel, CoroutineScope coroutineScope, int pageCount, PagerState pagerState) {
        this.viewModel = homeViewModel;
        this.coroutineScope = coroutineScope;
        this.pageCount = pageCount;
        this.pagerState = pagerState;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object page, Object childIndex) {
        // page must be a Number and childIndex an Integer or null; anything else throws
        // ClassCastException here.
        int intValue = ((Number) page).intValue();
        Integer childTabIndex = (Integer) childIndex;
        PageIndexUpdater pageIndexUpdater = new PageIndexUpdater(intValue, childTabIndex);
        // The UI state is updated synchronously, before the scroll is launched, so it already
        // holds the new page and child tab even before the scroll has run.
        UiStateViewModel.updateUiState(this.viewModel, pageIndexUpdater);
        ClampedScrollToPage scrollToPage = new ClampedScrollToPage(intValue, this.pageCount, this.pagerState);
        // launch returns at once and invoke does not wait. The scroll runs later inside the
        // captured scope and ends if that scope is cancelled.
        BuildersKt.launch(this.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (Function2) (scope, continuation) -> scrollToPage.invoke((Continuation) continuation));
        return Unit.INSTANCE;
    }
}
