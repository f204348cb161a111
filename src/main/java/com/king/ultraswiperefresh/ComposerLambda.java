/*
 * Function2 that captures a long, an UltraSwipeRefreshState and an int. It forwards them, together
 * with the Composer and Integer it receives, to one of two UltraSwipeRefreshKt functions.
 */
package com.king.ultraswiperefresh;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class ComposerLambda implements Function2 {
    public final int variant;
    public final long value;
    public final UltraSwipeRefreshState state;
    public final int number;

    public ComposerLambda(long value, UltraSwipeRefreshState state, int number, int variant) {
        this.variant = variant;
        this.value = value;
        this.state = state;
        this.number = number;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        // variant 0 calls o, and every other value calls h, with the same arguments in the same
        // order.
        if (this.variant != 0) {
            return UltraSwipeRefreshKt.h(this.value, this.state, this.number, (Composer) p1, (Integer) p2);
        }
        return UltraSwipeRefreshKt.o(this.value, this.state, this.number, (Composer) p1, (Integer) p2);
    }
}
