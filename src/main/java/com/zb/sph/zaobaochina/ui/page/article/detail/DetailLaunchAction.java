/*
 * Creates one of two article-page blocks when invoked. Kind 0 builds an
 * ArticleDetailsPageKt$ArticleDetailsPage$7$5$1$5$1$1 and any other kind builds the matching
 * $6$1$1 block, each given the pager state, the size map and the state reference. The block is
 * handed, together with the coroutine scope, to kotlinx.coroutines.g0_2.q, and invoke then returns
 * Unit.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import androidx.compose.foundation.pager.PagerState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class DetailLaunchAction implements Function0 {
    public final int kind;
    public final CoroutineScope coroutineScope;
    public final PagerState pagerState;
    public final SnapshotStateMap sizeMap;
    public final State stateRef;

    public DetailLaunchAction(final CoroutineScope coroutineScope, final PagerState pagerState, final SnapshotStateMap sizeMap, final State stateRef, final int kind) {
        this.kind = kind;
        this.coroutineScope = coroutineScope;
        this.pagerState = pagerState;
        this.sizeMap = sizeMap;
        this.stateRef = stateRef;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            default: {
                // A fresh block object, with null as its last constructor argument, is built on
                // each invocation, so repeated calls never share one.
                kotlinx.coroutines.g0_2.q(this.coroutineScope, null, null, new ArticleDetailsPageKt$ArticleDetailsPage$7$5$1$6$1$1(this.pagerState, this.sizeMap, this.stateRef, null), 3);
                return Unit.INSTANCE;
            }
            case 0: {
                kotlinx.coroutines.g0_2.q(this.coroutineScope, null, null, new ArticleDetailsPageKt$ArticleDetailsPage$7$5$1$5$1$1(this.pagerState, this.sizeMap, this.stateRef, null), 3);
                return Unit.INSTANCE;
            }
        }
    }
}
