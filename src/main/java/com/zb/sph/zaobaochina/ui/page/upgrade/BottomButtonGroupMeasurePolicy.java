/*
 * Lays out its children by handing measurement to a shared Measurer2 with a fixed
 * ConstraintSetForInlineDsl, sizes itself to the result, and places the children through
 * ConstraintLayoutPlacement. Each measure pass reads two MutableStates purely for the read. It
 * then runs JavaConstraintLayout.performMeasure_DjhGOtQ with a per-pass placeable map and gives
 * that same map, measurer and measurable list to the placement block. Intrinsic sizes are left
 * entirely to the JavaMeasurePolicy base.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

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

public final class BottomButtonGroupMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    public final MutableState contentTracker;
    public final Measurer2 measurer;
    public final MutableState remeasureRequesterState;
    public final ConstraintSetForInlineDsl constraintSet;
    public final int optimizationLevel;

    public BottomButtonGroupMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer2;
        this.constraintSet = constraintSetForInlineDsl;
        // Fixed for every instance rather than taken from the constructor, and passed unchanged to
        // each measure call.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }

    /**
     * All four intrinsic overrides just return the base class result; none of them reads the
     * measurer or the constraint set.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, i);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List measurables, long constraints) {
        // Created new and empty on every pass, so this pass's placement block never receives a map
        // from an earlier measurement.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // Read the states so that changes trigger a new measure pass.
        this.contentTracker.getValue();
        Measurer2 measurer2 = this.measurer;
        // Returns the measured layout size packed into one long, which the return statement
        // unpacks into width and height.
        long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer2, constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, placeables, this.optimizationLevel);
        this.remeasureRequesterState.getValue();
        // An empty map is passed, so no alignment lines are reported.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(performMeasure_DjhGOtQ), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(performMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(measurer2, measurables, placeables));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, i);
    }
}
