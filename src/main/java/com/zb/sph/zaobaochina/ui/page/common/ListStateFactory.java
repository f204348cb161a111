/*
 * Builds one of several values from a captured list, chosen by variant: the item count, a list
 * scroll state, an int state, or the list itself.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.SnapshotIntStateKt;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListStateFactory
implements Function0 {
    public final List items;
    public final int variant;

    public ListStateFactory(List list, int n2) {
        this.variant = n2;
        this.items = list;
    }

    @Override
    public final Object invoke() {
        // Variants 0, 1 and 4 give items.size(). Variant 2 gives a LazyListState starting at index
        // 0 for at most one item and at index 1 otherwise, and variant 3 gives an int state
        // holding that same index. Any other value returns the list. With three items, variant 2
        // starts at index 1.
        return this.variant != 0 ? (this.variant != 1 ? (this.variant != 2 ? (this.variant != 3 ? (this.variant != 4 ? this.items : Integer.valueOf(this.items.size())) : SnapshotIntStateKt.mutableIntStateOf(this.items.size() <= 1 ? 0 : 1)) : new LazyListState(this.items.size() <= 1 ? 0 : 1, 0, 2, null)) : Integer.valueOf(this.items.size())) : Integer.valueOf(this.items.size());
    }
}
