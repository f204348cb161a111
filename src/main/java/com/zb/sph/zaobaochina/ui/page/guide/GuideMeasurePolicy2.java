/*
 * Measures and lays out a group of children through a constraint-layout measurer. Each measure
 * pass hands the incoming constraints, the layout direction, the constraint set and the children
 * to a shared measure helper, which returns a packed size. That width and height become the
 * layout's size, and a placement object built from the same measurer, child list and map positions
 * the children. Two state holders are read during every pass, one before measuring and one after,
 * so a change to either makes Compose measure again. Intrinsic size queries go straight to the
 * base policy.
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
import androidx.compose.ui.unit.LayoutDirection;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer2;

import java.util.LinkedHashMap;
import java.util.List;

public final class GuideMeasurePolicy2 extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final ConstraintSetForInlineDsl constraintSet;
    final MutableState contentTracker;
    final Measurer2 measurer;
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    public GuideMeasurePolicy2(MutableState mutableState, Measurer2 measurer, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer;
        this.constraintSet = constraintSetForInlineDsl;
        // This value is fixed for every instance and is forwarded unchanged to each performMeasure
        // call.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }

    /**
     * This query, like the other three intrinsic queries, is answered by the base policy. The
     * constraint set plays no part here.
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
        // The same map is passed to the measure helper and to the placement object, so both work
        // on one per-pass map. A new map on each call keeps entries from earlier passes out.
        LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
        // The value is discarded. The read alone subscribes this measure pass to the tracker, so a
        // change to it triggers a new measurement.
        this.contentTracker.getValue();
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        // The result packs width and height into one long, and both are unpacked for layout below.
        long jPerformMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer2, j, layoutDirection, constraintSetForInlineDsl, list, map, this.optimizationLevel);
        // This read also has its result discarded. It subscribes the pass to the remeasure
        // requester after measuring has run.
        this.remeasureRequesterState.getValue();
        // No alignment lines are reported. The placement must get the same list and map that were
        // passed to performMeasure so that it places the children just measured.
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
