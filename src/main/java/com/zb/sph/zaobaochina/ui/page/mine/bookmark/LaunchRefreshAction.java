/*
 * Captures a d0 value, the refresh state, the bookmark view model and an index. On invoke it hands
 * the d0 value to g0_2.q, along with a new
 * BookmarkPageViewKt$BookmarkListPageContentView$1$3$1$1$1 built from the refresh state, the view
 * model and the index. It returns Unit after that call and ignores the call's return value.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.ui.viewmodel.mine.bookmark.BookmarkListViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class LaunchRefreshAction implements Function0 {
    public final kotlinx.coroutines.d0 scope;
    public final UltraSwipeRefreshState refreshState;
    public final BookmarkListViewModel viewModel;
    public final int index;

    public LaunchRefreshAction(kotlinx.coroutines.d0 coroutineScope, UltraSwipeRefreshState ultraSwipeRefreshState, BookmarkListViewModel bookmarkListViewModel, int i) {
        this.scope = coroutineScope;
        this.refreshState = ultraSwipeRefreshState;
        this.viewModel = bookmarkListViewModel;
        this.index = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        kotlinx.coroutines.d0 coroutineScope = this.scope;
        UltraSwipeRefreshState ultraSwipeRefreshState = this.refreshState;
        BookmarkListViewModel bookmarkListViewModel = this.viewModel;
        int i = this.index;
        // A new object is created on every invoke, so each call gets its own instance carrying the
        // stored index.
        kotlinx.coroutines.g0_2.q(coroutineScope, null, null, new BookmarkPageViewKt$BookmarkListPageContentView$1$3$1$1$1(ultraSwipeRefreshState, bookmarkListViewModel, i, null), 3);
        return Unit.INSTANCE;
    }
}
