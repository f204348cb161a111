/*
 * Function1 that forwards to ProgressIndicatorKt.p. It appends the DrawScope it is invoked with
 * after the two longs, the int and the float captured at construction.
 */
package com.king.ultraswiperefresh.indicator;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class ProgressIndicatorDrawLambda implements Function1 {
    public final long firstValue;
    public final int index;
    public final float amount;
    public final long secondValue;

    /**
     * The constructor takes index first, while p receives firstValue before index. Match arguments
     * by name, not by position.
     */
    public ProgressIndicatorDrawLambda(int index, long firstValue, float amount, long secondValue) {
        this.firstValue = firstValue;
        this.index = index;
        this.amount = amount;
        this.secondValue = secondValue;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p1) {
        return ProgressIndicatorKt.p(this.firstValue, this.index, this.amount, this.secondValue, (DrawScope) p1);
    }
}
