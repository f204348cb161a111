/*
 * Collects lazy-list layout snapshots and asks for the next page of items when the user scrolls
 * near the end of the list. Each emitted snapshot is checked against its last visible item, and
 * the two captured functions decide whether loading is allowed and then start the fetch.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.foundation.lazy.LazyListItemInfo;
import androidx.compose.foundation.lazy.LazyListLayoutInfo;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;
import kotlinx.coroutines.flow.FlowCollector;

public final class LoadMoreScrollCollector implements FlowCollector {
    final Function0<Boolean> canLoadingMore;
    final Function1<Boolean, Unit> executeFetchLoadMore;

    public LoadMoreScrollCollector(Function0 canLoadingMore, Function1 executeFetchLoadMore) {
        this.canLoadingMore = canLoadingMore;
        this.executeFetchLoadMore = executeFetchLoadMore;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        LazyListLayoutInfo lazyListLayoutInfo = (LazyListLayoutInfo) value;
        // An empty visible list, as before the first layout, never triggers a load.
        if (lazyListLayoutInfo.getVisibleItemsInfo().isEmpty()) {
            return Unit.INSTANCE;
        }
        LazyListItemInfo lazyListItemInfo = CollectionsKt.lastOrNull(lazyListLayoutInfo.getVisibleItemsInfo());
        if (lazyListItemInfo != null) {
            // Counts items from the last visible one to the end, including it. With 20 items and
            // last visible index 15 this is 5, which is in range. At index 19 it is 1, so reaching
            // the very last item does not load.
            int totalItemsCount = lazyListLayoutInfo.getTotalItemsCount() - lazyListItemInfo.getIndex();
            // Load more once the number of remaining items falls inside the 2..8 range
            IntProgression progression = new IntRange(2, 8);
            int b = progression.getFirst();
            // canLoadingMore is only called once the count is in range, because && short-circuits.
            if (totalItemsCount <= progression.getLast() && b <= totalItemsCount && this.canLoadingMore.invoke().booleanValue()) {
                this.executeFetchLoadMore.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
