/*
 * Function0 that captures a boolean and an UltraSwipeRefreshState. When invoked with no arguments,
 * it returns the result of a SwipeRefreshIndicatorKt function on those two values.
 */
package com.king.ultraswiperefresh.indicator;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;

import kotlin.jvm.functions.Function0;

public final class IndicatorStateLambda implements Function0 {
    public final int variant;
    public final boolean flag;
    public final UltraSwipeRefreshState state;

    public IndicatorStateLambda(boolean flag, UltraSwipeRefreshState state, int variant) {
        this.variant = variant;
        this.flag = flag;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // variant 0 uses g, and any other value uses e; both receive flag then state.
        if (this.variant != 0) {
            return SwipeRefreshIndicatorKt.e(this.flag, this.state);
        }
        return SwipeRefreshIndicatorKt.g(this.flag, this.state);
    }
}
