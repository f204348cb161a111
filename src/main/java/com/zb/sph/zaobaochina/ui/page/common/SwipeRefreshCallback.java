/*
 * Reacts to a pull-to-refresh by stopping the refresh indicator at once. When no load has been
 * requested yet, it also launches a coroutine that is given the loadRequested state.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.helpers.AppHelpers;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SwipeRefreshCallback
implements Function2 {
    public final CoroutineScope coroutineScope;
    public final State refreshState;
    public final MutableState loadRequested;

    public SwipeRefreshCallback(CoroutineScope coroutineScope, State state, MutableState mutableState) {
        this.coroutineScope = coroutineScope;
        this.refreshState = state;
        this.loadRequested = mutableState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        ((UltraSwipeRefreshState)this.refreshState.getValue()).setRefreshing(false);
        MutableState loadRequested = this.loadRequested;
        // When loadRequested already holds true, nothing more happens after the indicator is
        // reset.
        if (!((Boolean)loadRequested.getValue()).booleanValue()) {
            WebPageKt$WebViewImplView$5$3$1$1$1$1$1 block = new WebPageKt$WebViewImplView$5$3$1$1$1$1$1(loadRequested, null);
            // The block is launched in the captured scope through AppHelpers.launchInScope.
            AppHelpers.launchInScope(this.coroutineScope, null, null, block, 7);
        }
        return Unit.INSTANCE;
    }
}
