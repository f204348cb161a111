/*
 * Runs a constraint-layout measure pass for a group of children. The constraints, layout
 * direction, constraint set and child list go to a shared measure helper, which returns the layout
 * size as one packed long. A placement object built from the same measurer, child list and
 * placeable map then positions the children. Reading the two state holders, one before measuring
 * and one after, subscribes every pass to both, so updating either makes Compose measure again.
 * The four intrinsic queries simply return the base policy's answers.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer2;

import java.util.LinkedHashMap;
import java.util.List;

public final class HomeMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final ConstraintSetForInlineDsl constraintSet;
    final MutableState contentTracker;
    final Measurer2 measurer;
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    public HomeMeasurePolicy(MutableState mutableState, Measurer2 measurer, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer;
        this.constraintSet = constraintSetForInlineDsl;
        // This value is fixed per instance and is passed unchanged to every performMeasure call.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }

    /**
     * This query, like the other three intrinsic queries, defers to the base policy and does not
     * consult the constraint set.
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
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long j) {
        Measurer2 measurer2 = this.measurer;
        ConstraintSetForInlineDsl constraintSetForInlineDsl = this.constraintSet;
        // One map per pass is shared by the measure helper and the placement object, so placeables
        // from earlier passes never reach this layout.
        LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
        // The value is ignored. Reading it is what ties this measurement to the tracker state.
        this.contentTracker.getValue();
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        // Width and height come back packed in this long and are split apart for the layout call.
        long jPerformMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer2, j, layoutDirection, constraintSetForInlineDsl, list, map, this.optimizationLevel);
        // Read after measuring and discarded, so a change to the requester state also triggers a
        // new measurement.
        this.remeasureRequesterState.getValue();
        // The alignment-line map is empty. The placement gets the exact list and map used by
        // performMeasure so it places the children just measured.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(jPerformMeasure_DjhGOtQ), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(jPerformMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, map));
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
