/*
 * Compose measure policy that lays out children with ConstraintLayout. measure hands the
 * constraints, layout direction and constraint set to performMeasure, which fills a fresh
 * child-to-placeable map and returns the packed size. The layout then places the children from
 * that map through ConstraintLayoutPlacement. All intrinsic sizes defer to the base
 * JavaMeasurePolicy.
 */
package com.zb.sph.zaobaochina.ui.widget.guide_view;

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

public final class MineConstraintMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;

    final Measurer2 measurer;

    final ConstraintSetForInlineDsl constraintSet;

    /**
     * Fixed at 257 by the constructor and passed to every performMeasure call.
     */
    final int optimizationLevel;

    final MutableState remeasureRequesterState;

    public MineConstraintMeasurePolicy(MutableState contentTracker, Measurer2 measurer, ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
        this.contentTracker = contentTracker;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.optimizationLevel = 257;
        this.remeasureRequesterState = remeasureRequesterState;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List list, int i) {
        return super.maxIntrinsicHeight(scope, list, i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List list, int i) {
        return super.maxIntrinsicWidth(scope, list, i);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope scope, List list, long constraints) {
        // A new map for each pass, so placement never mixes in results from an earlier measure.
        // LinkedHashMap keeps entries in the order performMeasure adds them.
        LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
        // The value is discarded; reading it during measure records a snapshot read, so a change
        // to this state triggers remeasurement.
        contentTracker.getValue();
        long size = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer, constraints, scope.getLayoutDirection(), constraintSet,
                list, map, optimizationLevel);
        // Read after measuring for the same reason, so writes to this state schedule another
        // measure pass.
        remeasureRequesterState.getValue();
        // Width and height are unpacked from the long size by the JavaIntSize helpers, and no
        // alignment lines are reported.
        return scope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(size),
                com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(size), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(measurer,
                list, map));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List list, int i) {
        return super.minIntrinsicHeight(scope, list, i);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List list, int i) {
        return super.minIntrinsicWidth(scope, list, i);
    }
}
