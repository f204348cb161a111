/*
 * Function1 that receives a GraphicsLayerScope and passes it on to UltraSwipeRefreshKt. The
 * captured state, NestedScrollMode and int are passed ahead of it.
 */
package com.king.ultraswiperefresh;

import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function1;

public final class GraphicsLayerLambda implements Function1 {
    public final int variant;
    public final int value;
    public final NestedScrollMode nestedScrollMode;
    public final UltraSwipeRefreshState state;

    public GraphicsLayerLambda(UltraSwipeRefreshState state, NestedScrollMode nestedScrollMode, int value, int variant) {
        this.variant = variant;
        this.state = state;
        this.nestedScrollMode = nestedScrollMode;
        this.value = value;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        // A nonzero variant calls n and zero calls c. Both take identical arguments in identical
        // order, so only variant decides the target.
        if (this.variant != 0) {
            return UltraSwipeRefreshKt.n(this.state, this.nestedScrollMode, this.value, (GraphicsLayerScope) p1);
        }
        return UltraSwipeRefreshKt.c(this.state, this.nestedScrollMode, this.value, (GraphicsLayerScope) p1);
    }
}
