/*
 * Reads one value from a LazyListState when invoked, chosen by kind. Kinds 0, 1 and 2 return
 * whether a scroll is in progress, 3 returns the layout info, and any other kind returns the first
 * visible item index.
 */
package com.sg.selsadex.zb.audio_player.ui.dialog;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.jvm.functions.Function0;

public final class LazyListStateProbe implements Function0 {
    public final int kind;
    public final LazyListState listState;

    public LazyListStateProbe(LazyListState lazyListState, int kind) {
        this.kind = kind;
        this.listState = lazyListState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Values are read fresh on each call and never cached.
        switch (this.kind) {
            case 0:
                return Boolean.valueOf(this.listState.isScrollInProgress());
            case 1:
                return Boolean.valueOf(this.listState.isScrollInProgress());
            case 2:
                return Boolean.valueOf(this.listState.isScrollInProgress());
            case 3:
                return this.listState.getLayoutInfo();
            default:
                return Integer.valueOf(this.listState.getFirstVisibleItemIndex());
        }
    }
}
