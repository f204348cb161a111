/*
 * Measures a constraint-based layout. The measure pass hands the incoming constraints, the layout
 * direction and the constraint set to a shared measurer. It then lays out at the size the measurer
 * returns and places children through ConstraintLayoutPlacement. Two state objects are read during
 * measure only so that this pass depends on them, and a change to either makes the layout measure
 * again. All four intrinsic size queries are answered by the superclass.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.IntrinsicMeasurable;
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

public final class NewsTabConstraintPolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState $contentTracker;
    final Measurer2 $measurer;
    final MutableState $remeasureRequesterState;
    final ConstraintSetForInlineDsl $constraintSet;
    /**
     * This is fixed at 257 for every instance and passed unchanged to performMeasure as its
     * optimization level.
     */
    final int $optimizationLevel;

    public NewsTabConstraintPolicy(MutableState contentTracker, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState remeasureRequesterState) {
        this.$contentTracker = contentTracker;
        this.$measurer = measurer2;
        this.$constraintSet = constraintSetForInlineDsl;
        this.$optimizationLevel = 257;
        this.$remeasureRequesterState = remeasureRequesterState;
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List<? extends IntrinsicMeasurable> list, int i) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, i);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List<? extends IntrinsicMeasurable> list, int i) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, i);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List<? extends IntrinsicMeasurable> list, int i) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List<? extends IntrinsicMeasurable> list, int i) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List<? extends Measurable> list, long j) {
        // The same map goes to performMeasure and to the placement block, so placement works on
        // the child-to-placeable map from this very pass.
        LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
        // The value is discarded, because reading it here is what makes this measure pass depend
        // on the tracker.
        this.$contentTracker.getValue();
        // The returned long holds both width and height, which are taken apart by getWidth_impl
        // and getHeight_impl below.
        long measuredSize = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.$measurer, j, measureScope.getLayoutDirection(), this.$constraintSet, list, linkedHashMap, this.$optimizationLevel);
        this.$remeasureRequesterState.getValue();
        // No alignment lines are reported, hence the empty map.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(measuredSize), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(measuredSize), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.$measurer, list, linkedHashMap));
    }

}
