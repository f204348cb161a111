/*
 * Lays out child nodes under a constraint set. measure hands the constraints, layout direction,
 * constraint set and children to JavaConstraintLayout.performMeasure_DjhGOtQ, which fills a map
 * from each child to its placeable and returns a packed size. The layout result takes its size
 * from that value. A ConstraintLayoutPlacement places the children and shares the same measurer,
 * child list and map, so it relies on the measure pass having run first. The intrinsic-size
 * queries add nothing and defer to JavaMeasurePolicy.
 */
package com.zb.sph.zaobaochina.ui.page.common;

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

public final class ConstraintMeasurePolicy
extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;
    /**
     * Fixed to 257 by the constructor for every instance and passed unchanged to each
     * performMeasure call.
     */
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    /**
     * Neither MutableState is written in this class; measure only reads them, so writing to either
     * from outside brings about a new measure pass.
     */
    public ConstraintMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer2;
        this.constraintSet = constraintSetForInlineDsl;
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int n2) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, n2);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int n2) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, n2);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long l) {
        // Starts empty on every pass and is filled by performMeasure. The placement object built
        // below holds this exact map, so the map must not be replaced or cleared after the call.
        LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<Measurable, Placeable>();
        // Reading the states subscribes this measure pass to their changes
        this.contentTracker.getValue();
        // The returned long packs width and height as an IntSize: for a 300 by 120 result,
        // getWidth_impl gives 300 and getHeight_impl gives 120.
        long longValue = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, l, measureScope.getLayoutDirection(), this.constraintSet, list, linkedHashMap, this.optimizationLevel);
        this.remeasureRequesterState.getValue();
        // No alignment lines are reported. The placement object runs later, in the placement
        // phase, and takes its placeables from the map filled above.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(longValue), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(longValue), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, linkedHashMap));
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int n2) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, n2);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int n2) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, n2);
    }
}
