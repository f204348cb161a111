/*
 * Returns the list state's first visible item index as a boxed Integer, read fresh at each call
 * rather than captured when the getter is built.
 */
package com.zb.sph.zaobaochina.ui.page.mine.bookmark;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class BookmarkFirstVisibleIndexGetter implements Function0 {
    final LazyListState listState;

    public BookmarkFirstVisibleIndexGetter(LazyListState lazyListState) {
        this.listState = lazyListState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Integer.valueOf(this.listState.getFirstVisibleItemIndex());
    }
}
