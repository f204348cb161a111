/*
 * Measure policy for a constraint-based layout that works with a shared Measurer2 and constraint
 * set. Each measure pass reads the content tracker, lets performMeasure measure the children into
 * a fresh placeable map, and reads the remeasure requester. It then reports a layout of the
 * computed size whose placement step uses the same measurer, children and map. Intrinsic size
 * queries go straight to the superclass.
 */
package com.cyletor.theme.ui.base;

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
    final MutableState $contentTracker;
    final Measurer2 $measurer;
    final ConstraintSetForInlineDsl $constraintSet;
    /**
     * Fixed at 257 by the constructor and passed unchanged to every performMeasure call.
     */
    final int $optimizationLevel;
    final MutableState $remeasureRequesterState;

    public ConstraintMeasurePolicy(MutableState contentTracker, Measurer2 measurer,
            ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
        $contentTracker = contentTracker;
        $measurer = measurer;
        $constraintSet = constraintSet;
        $optimizationLevel = 257;
        $remeasureRequesterState = remeasureRequesterState;
    }

    /**
     * All four intrinsic overrides defer to the superclass, so intrinsic sizes do not go through
     * performMeasure.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        return super.maxIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        return super.maxIntrinsicWidth(scope, measurables, height);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope scope, List measurables, long constraints) {
        // A new map on each pass, filled by performMeasure and then handed to the placement step.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // Read so that changes of the content trigger a remeasure
        $contentTracker.getValue();
        // The returned long carries both dimensions, which are read back with getWidth_impl and
        // getHeight_impl.
        long size = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ($measurer, constraints, scope.getLayoutDirection(), $constraintSet,
                measurables, placeables, $optimizationLevel);
        // Read so that remeasure requests from outside are observed
        $remeasureRequesterState.getValue();
        // No alignment lines are reported; the placement object shares the measurer, the children
        // and this pass's placeables.
        return scope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(size),
                com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(size), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement($measurer, measurables, placeables));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        return super.minIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        return super.minIntrinsicWidth(scope, measurables, height);
    }
}
