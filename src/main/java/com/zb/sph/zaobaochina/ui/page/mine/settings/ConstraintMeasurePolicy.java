/*
 * Measures a group of children with a constraint-layout measurer. Each pass solves the constraint
 * set against the incoming constraints, stores each child's placeable in an insertion-ordered map,
 * and reports a layout whose size is unpacked from the solver's packed result. Placement is
 * deferred to a separate block that gets the same measurer, child list and map, so it places the
 * placeables made in that pass. Two state objects are read during measurement so that a change to
 * either invalidates it.
 */
package com.zb.sph.zaobaochina.ui.page.mine.settings;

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
    final Measurer2 measurer;

    final ConstraintSetForInlineDsl constraintSet;

    /**
     * Fixed for every instance and passed unchanged to each performMeasure call.
     */
    final int optimizationLevel = 257;

    final MutableState contentTracker;

    final MutableState remeasureRequesterState;

    @Override
    public final int maxIntrinsicHeight(final IntrinsicMeasureScope scope, final List measurables, final int width) {
        return super.maxIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public final int maxIntrinsicWidth(final IntrinsicMeasureScope scope, final List measurables, final int height) {
        return super.maxIntrinsicWidth(scope, measurables, height);
    }

    @Override
    public final MeasureResult measure_3p2s80s(final MeasureScope scope, final List measurables, final long constraints) {
        // Created fresh for each pass. performMeasure fills it with each child's placeable, and
        // the placement block reads the same map, so placement uses this pass's results.
        final LinkedHashMap<Measurable, Placeable> curResultMap = new LinkedHashMap<>();
        // Reading the state subscribes this measurement to content changes
        this.contentTracker.getValue();
        // Returns width and height packed into one long, which the two IntSize helpers unpack for
        // the layout call.
        long measuredSize = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints, scope.getLayoutDirection(), this.constraintSet, measurables, curResultMap, this.optimizationLevel);
        final Measurer2 measureCurr = this.measurer;
        final MutableState stateTracker = this.remeasureRequesterState;
        // Reading the state subscribes this measurement to remeasure requests
        stateTracker.getValue();
        // No alignment lines are reported; placement waits until the layout's placement phase.
        MeasureResult rmMeasureResult = scope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(measuredSize), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(measuredSize), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(measureCurr, measurables, curResultMap));
        return rmMeasureResult;
    }

    @Override
    public final int minIntrinsicHeight(final IntrinsicMeasureScope scope, final List measurables, final int width) {
        return super.minIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public final int minIntrinsicWidth(final IntrinsicMeasureScope scope, final List measurables, final int height) {
        return super.minIntrinsicWidth(scope, measurables, height);
    }

    public ConstraintMeasurePolicy(final MutableState contentTracker, final Measurer2 measurer, final ConstraintSetForInlineDsl constraintSet, final MutableState remeasureRequesterState) {
        this.contentTracker = contentTracker;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.remeasureRequesterState = remeasureRequesterState;
    }

}
