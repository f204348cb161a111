/*
 * Compose measure policy that lays out children with a ConstraintLayout measurer. During
 * measurement it passes the incoming constraints, the layout direction, the constraint set and the
 * children to performMeasure_DjhGOtQ. That call fills a fresh map and returns a packed size. The
 * layout takes its size from that result and hands placement to ConstraintLayoutPlacement with the
 * same measurer, children and map. Two MutableState values are read during measurement, so a
 * change to either causes a re-measure.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.unit.IntSize;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer2;

import java.util.LinkedHashMap;
import java.util.List;

public final class ConstraintMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;
    final Measurer2 measurer;
    final int optimizationLevel;
    final MutableState remeasureRequesterState;
    final ConstraintSetForInlineDsl constraintSet;

    public ConstraintMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer2;
        this.constraintSet = constraintSetForInlineDsl;
        // The optimization level is fixed for every instance rather than taken as a constructor
        // argument, and it is passed unchanged to each measure pass.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }

    /**
     * All four intrinsic size queries defer to JavaMeasurePolicy without change.
     */
    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, i);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long j) {
        MutableState mutableState = this.contentTracker;
        // Each pass creates a new map and shares it between the measure call and the placement
        // block, so placement uses only what this pass recorded.
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        // The value is read only to register a snapshot dependency, so a change to the tracked
        // content invalidates this measurement.
        mutableState.getValue();
        long j2 = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, j, measureScope.getLayoutDirection(), this.constraintSet, list, linkedHashMap, this.optimizationLevel);
        // This read likewise subscribes the measure pass to the remeasure requester, so setting
        // that state forces a new pass.
        this.remeasureRequesterState.getValue();
        // Width and height are unpacked from the single long size, and no alignment lines are
        // reported.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(j2), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(j2), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, linkedHashMap));
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, i);
    }
}
