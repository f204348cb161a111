/*
 * Supplies the measure policy for a constraint-based layout. On each measure pass it reads a
 * content-tracking state and asks the shared measurer to solve the constraint set against the
 * incoming constraints. It then lays out at the size that solve returns. The placeables produced
 * during the solve reach the placement step through a single map, so measuring and placing stay
 * paired. The four intrinsic size queries are left to the superclass unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.mine.other;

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

    /**
     * Its value is read in measure only so that the measure pass subscribes to this state and runs
     * again when it changes.
     */
    final /* synthetic */ MutableState $contentTracker;
    final /* synthetic */ int $optimizationLevel;
    final /* synthetic */ MutableState $remeasureRequesterState;
    /**
     * Shared by measuring and placement: the same instance solves the constraints and then
     * positions the children.
     */
    final /* synthetic */ Measurer2 $measurer;
    final /* synthetic */ ConstraintSetForInlineDsl $constraintSet;

    public ConstraintMeasurePolicy(
            final MutableState contentTracker,
            final Measurer2 measurer,
            final ConstraintSetForInlineDsl constraintSet,
            final MutableState remeasureRequesterState) {
        this.$contentTracker = contentTracker;
        this.$measurer = measurer;
        this.$constraintSet = constraintSet;
        // Fixed constant passed unchanged to every performMeasure call.
        this.$optimizationLevel = 257;
        this.$remeasureRequesterState = remeasureRequesterState;
    }

    @Override
    public final MeasureResult measure_3p2s80s(
            final MeasureScope measureScope,
            final List list,
            final long j) {
        // performMeasure fills this map with each child's placeable, and the placement object then
        // receives it, so children are not measured a second time. A fresh map on each pass keeps
        // out placeables from an earlier pass.
        final LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
        this.$contentTracker.getValue();
        // j holds the incoming Constraints in packed form. The result j2 is a packed IntSize whose
        // width and height are unpacked for layout below.
        final long j2 = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.$measurer, j, measureScope.getLayoutDirection(), this.$constraintSet, list, linkedHashMap, this.$optimizationLevel);
        // Read after measuring, again only to register a dependency, so that a change to this
        // state triggers a new measure.
        this.$remeasureRequesterState.getValue();
        // No alignment lines are reported, so the map is empty.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(j2), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(j2), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.$measurer, list, linkedHashMap));
    }

    /**
     * This and the three intrinsic queries below defer to the superclass with the same arguments.
     */
    @Override
    public final int maxIntrinsicHeight(
            final IntrinsicMeasureScope intrinsicMeasureScope,
            final List list,
            final int n) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, n);
    }

    @Override
    public final int maxIntrinsicWidth(
            final IntrinsicMeasureScope intrinsicMeasureScope,
            final List list,
            final int n) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, n);
    }

    @Override
    public final int minIntrinsicHeight(
            final IntrinsicMeasureScope intrinsicMeasureScope,
            final List list,
            final int n) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, n);
    }

    @Override
    public final int minIntrinsicWidth(
            final IntrinsicMeasureScope intrinsicMeasureScope,
            final List list,
            final int n) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, n);
    }

}
