/*
 * When the disposable effect ends, it reads the list's first visible item index and the pixel
 * offset within that item, then writes both into the view model's UI state, so the position is
 * kept after the list state is gone.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.core.vm.UiStateViewModel;
import com.zb.sph.zaobaochina.ui.viewmodel.home.NewsListViewModel;

public final class NewsListScrollSaverEffect implements DisposableEffectResult {
    final NewsListViewModel viewModel;
    final LazyListState listState;

    public NewsListScrollSaverEffect ( NewsListViewModel viewModel, LazyListState lazyListState ) {
        this.viewModel = viewModel;
        this.listState = lazyListState;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        // Both values are read at dispose time, so they describe the last scroll position shown
        // before the effect left composition.
        int firstVisibleItemIndex = this.listState.getFirstVisibleItemIndex();
        int firstVisibleItemScrollOffset = this.listState.getFirstVisibleItemScrollOffset();
        // Store the current scroll position in the view model's state
        UiStateViewModel.updateState( this.viewModel, new androidx.compose.foundation.text.input.internal.l_2( firstVisibleItemIndex, firstVisibleItemScrollOffset, 1 ) );
    }
}
