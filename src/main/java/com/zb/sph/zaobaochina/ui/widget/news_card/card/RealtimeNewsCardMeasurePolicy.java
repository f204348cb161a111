/*
 * Measures a card's children with a constraint-layout measurer and a fixed constraint set, then
 * reports the measured width and height and places the children through a
 * ConstraintLayoutPlacement. Each measure call fills a fresh map of placeables through
 * JavaConstraintLayout.performMeasure_DjhGOtQ and hands that same map, with the measurer and
 * children, to the placement step, so placing always uses the pass that just ran. The intrinsic
 * size methods defer to JavaMeasurePolicy.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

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

public final class RealtimeNewsCardMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {

    /**
     * Read at the start of every measure so that a later write to it causes a new measure pass.
     */
    final MutableState contentTracker;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;
    /**
     * Set to 257 for every instance and passed to performMeasure unchanged.
     */
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    public RealtimeNewsCardMeasurePolicy(
            MutableState contentTracker,
            Measurer2 measurer,
            ConstraintSetForInlineDsl constraintSet,
            MutableState remeasureRequesterState) {
        this.contentTracker = contentTracker;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.optimizationLevel = 257;
        this.remeasureRequesterState = remeasureRequesterState;
    }

    @Override
    public final int maxIntrinsicHeight(
            IntrinsicMeasureScope intrinsicMeasureScope, List list, int size) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, size);
    }

    @Override
    public final int maxIntrinsicWidth(
            IntrinsicMeasureScope intrinsicMeasureScope, List list, int size) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, size);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final MeasureResult measure_3p2s80s(
            MeasureScope measureScope, List<? extends Measurable> list, long constraints) {
        // Created anew on each measure so the placement step sees only what this pass measured.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // The value is discarded; the read itself registers this state with Compose's snapshot
        // observation during measure.
        this.contentTracker.getValue();
        Measurer2 measurer2 = this.measurer;
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        ConstraintSetForInlineDsl constraintSetForInlineDsl = this.constraintSet;
        int level = this.optimizationLevel;
        // Width and height come back packed into one long and are split apart by JavaIntSize
        // below.
        long measuredSize =
                com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer2, 
                        constraints, layoutDirection, constraintSetForInlineDsl, list, placeables, level);
        // Read after measuring, also only to subscribe this measure to later writes of the state.
        this.remeasureRequesterState.getValue();
        // No alignment lines are reported, so the map is empty.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(measuredSize),
                com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(measuredSize), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(
                        this.measurer, list, placeables));
    }

    @Override
    public final int minIntrinsicHeight(
            IntrinsicMeasureScope intrinsicMeasureScope, List list, int size) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, size);
    }

    @Override
    public final int minIntrinsicWidth(
            IntrinsicMeasureScope intrinsicMeasureScope, List list, int size) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, size);
    }
}
