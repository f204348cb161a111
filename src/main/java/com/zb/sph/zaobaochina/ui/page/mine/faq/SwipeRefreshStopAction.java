/*
 * A no-argument callback that stops both refreshing and loading on the given swipe-refresh state.
 * The type only selects between two branches, and both do the same thing.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;
import com.zb.sph.zaobaochina.utils.view.ComposeViewUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SwipeRefreshStopAction implements Function0 {
    public final int type;
    /**
     * The state is shared with the refresh component. Calling invoke ends any refresh or load-more
     * in progress on it.
     */
    public final UltraSwipeRefreshState refreshState;

    public SwipeRefreshStopAction(UltraSwipeRefreshState ultraSwipeRefreshState, int i) {
        this.type = i;
        this.refreshState = ultraSwipeRefreshState;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                ComposeViewUtilsKt.stopRefreshAndLoading(this.refreshState);
                return Unit.INSTANCE;
            default:
                ComposeViewUtilsKt.stopRefreshAndLoading(this.refreshState);
                return Unit.INSTANCE;
        }
    }
}
