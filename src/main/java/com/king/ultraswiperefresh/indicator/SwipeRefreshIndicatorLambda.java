/*
 * Function2 that captures the full argument list of a footer or header indicator call and replays
 * it when invoked with a Composer and an Integer. That list is the state, the modifier, three
 * flags, two longs, a shape, padding, a fourth flag, the size and three ints. variant picks
 * SwipeRefreshFooterKt.a for 0 and SwipeRefreshHeaderKt.a for any other value. Both receive the
 * same captured values in the same order, followed by the composer and the unboxed integer.
 */
package com.king.ultraswiperefresh.indicator;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import com.king.ultraswiperefresh.UltraSwipeRefreshState;

import kotlin.jvm.functions.Function2;

public final class SwipeRefreshIndicatorLambda implements Function2 {
    public final int variant;
    public final float size;
    public final int changed;
    public final int changed1;
    public final int defaults;
    public final boolean firstFlag;
    public final boolean secondFlag;
    public final boolean thirdFlag;
    public final long firstValue;
    public final long secondValue;
    public final Shape shape;
    public final PaddingValues paddingValues;
    public final boolean fourthFlag;
    public final UltraSwipeRefreshState state;
    public final Modifier modifier;

    /**
     * The parameter order here is the order invoke passes the values on in, not the field
     * declaration order. A new value must be added in both places at the same position.
     */
    public SwipeRefreshIndicatorLambda(UltraSwipeRefreshState state, Modifier modifier, boolean firstFlag, boolean secondFlag, boolean thirdFlag, long firstValue, long secondValue, Shape shape, PaddingValues paddingValues, boolean fourthFlag, float size, int changed, int changed1, int defaults, int variant) {
        this.variant = variant;
        this.state = state;
        this.modifier = modifier;
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
        this.thirdFlag = thirdFlag;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.shape = shape;
        this.paddingValues = paddingValues;
        this.fourthFlag = fourthFlag;
        this.size = size;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Unboxing p2 throws NullPointerException if it is null, before either branch runs.
        int intValue = (Integer) p2;
        switch (this.variant) {
            case 0:
                return SwipeRefreshFooterKt.a(this.state, this.modifier, this.firstFlag, this.secondFlag, this.thirdFlag, this.firstValue, this.secondValue, this.shape, this.paddingValues, this.fourthFlag, this.size, this.changed, this.changed1, this.defaults, composer, intValue);
            default:
                return SwipeRefreshHeaderKt.a(this.state, this.modifier, this.firstFlag, this.secondFlag, this.thirdFlag, this.firstValue, this.secondValue, this.shape, this.paddingValues, this.fourthFlag, this.size, this.changed, this.changed1, this.defaults, composer, intValue);
        }
    }
}
