/*
 * Measure policy that lays out its children with a constraint-layout measurer and a fixed
 * constraint set. Each measure pass reads two state holders, fills a fresh placeable map through
 * the shared layout helper, sizes the layout from the packed result and hands the same measurer,
 * children and map to the placement block. The four intrinsic measurements are left to the base
 * policy.
 */
package com.zb.sph.zaobaochina.ui.page.guide;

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

public final class GuideMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState $contentTracker;
    final Measurer2 $measurer;
    final ConstraintSetForInlineDsl $constraintSet;
    /**
     * Fixed at 257 by the constructor and passed unchanged into every measure call.
     */
    final int $optimizationLevel;
    final MutableState $remeasureRequesterState;

    public GuideMeasurePolicy(MutableState contentTracker, Measurer2 measurer, ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
        this.$contentTracker = contentTracker;
        this.$measurer = measurer;
        this.$constraintSet = constraintSet;
        this.$optimizationLevel = 257;
        this.$remeasureRequesterState = remeasureRequesterState;
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        return super.maxIntrinsicHeight(scope, measurables, width);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        return super.maxIntrinsicWidth(scope, measurables, height);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final MeasureResult measure_3p2s80s(MeasureScope scope, List measurables, long constraints) {
        // A new map per pass, so no entries carry over from an earlier pass; the linked map keeps
        // insertion order.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // The value is read only so that a later change to it triggers a new measure of this
        // layout; the result itself is discarded.
        this.$contentTracker.getValue();
        // Width and height come back packed in one long, which the two getters below split apart.
        long measureResult = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.$measurer, constraints, scope.getLayoutDirection(), this.$constraintSet, measurables, placeables, this.$optimizationLevel);
        this.$remeasureRequesterState.getValue();
        // No alignment lines are reported; the placement block gets the same map instance, so
        // whatever the measure step put in it is what gets placed.
        return scope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(measureResult), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(measureResult), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.$measurer, measurables, placeables));
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        return super.minIntrinsicHeight(scope, measurables, width);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        return super.minIntrinsicWidth(scope, measurables, height);
    }
}
