/*
 * Measures and places children through a constraint-layout Measurer2 and a fixed
 * ConstraintSetForInlineDsl, reading two MutableState values during measurement. Each measure pass
 * creates a fresh LinkedHashMap and hands it, together with the child list, to
 * performMeasure_DjhGOtQ. The same map, list and measurer then go to ConstraintLayoutPlacement, so
 * placement works from what that pass recorded. Intrinsic size queries go straight to
 * JavaMeasurePolicy.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.container;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.IntSize;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer2;

import java.util.LinkedHashMap;
import java.util.List;

public final class ConstraintMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;
    final int optimizationLevel;
    final MutableState remeasureRequester;

    public ConstraintMeasurePolicy(MutableState contentTracker, Measurer2 measurer, ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequester) {
        this.contentTracker = contentTracker;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        // Fixed here rather than taken from the caller, and forwarded unchanged as the last
        // argument of every performMeasure_DjhGOtQ call.
        this.optimizationLevel = 257;
        this.remeasureRequester = remeasureRequester;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List list, int width) {
        return super.maxIntrinsicHeight(scope, list, width);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List list, int height) {
        return super.maxIntrinsicWidth(scope, list, height);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope scope, List list, long constraints) {
        // Created on each call, so no entries from an earlier pass reach
        // ConstraintLayoutPlacement. As a LinkedHashMap it keeps insertion order.
        LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();

        // Reading these states subscribes the measurement to their changes.
        contentTracker.getValue();

        // The result packs width and height into one long, and the JavaIntSize getters below
        // unpack it for scope.layout.
        long layoutSize = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer, constraints, scope.getLayoutDirection(), constraintSet, list, map, optimizationLevel);

        // Its value is discarded; only the read matters, and that read happens after
        // performMeasure_DjhGOtQ has returned.
        remeasureRequester.getValue();

        // No alignment lines are reported, because an empty map is passed.
        return scope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(layoutSize), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(layoutSize), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(measurer, list, map));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List list, int width) {
        return super.minIntrinsicHeight(scope, list, width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List list, int height) {
        return super.minIntrinsicWidth(scope, list, height);
    }
}
