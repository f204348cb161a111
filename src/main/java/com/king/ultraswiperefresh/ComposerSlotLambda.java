/*
 * Function2 holding a Function3 content slot and an UltraSwipeRefreshState. When invoked with a
 * Composer and an Integer, it unboxes the Integer and forwards everything to UltraSwipeRefreshKt.
 */
package com.king.ultraswiperefresh;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposerSlotLambda implements Function2 {
    public final int variant;
    public final Function3 content;
    public final UltraSwipeRefreshState state;

    public ComposerSlotLambda(Function3 content, UltraSwipeRefreshState state, int variant) {
        this.variant = variant;
        this.content = content;
        this.state = state;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing throws NullPointerException if p2 is null, before either branch runs.
        int intValue = (Integer) p2;
        // variant 0 goes to m, and any other value goes to a; both get content, state, composer
        // and the int in that order.
        switch (this.variant) {
            case 0:
                return UltraSwipeRefreshKt.m(this.content, this.state, composer, intValue);
            default:
                return UltraSwipeRefreshKt.a(this.content, this.state, composer, intValue);
        }
    }
}
