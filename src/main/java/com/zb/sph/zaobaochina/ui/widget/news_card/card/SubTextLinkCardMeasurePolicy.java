/*
 * Lays out a sub-text link card with a constraint-layout measurer and a fixed constraint set, then
 * reports the measured size and places the children through a ConstraintLayoutPlacement. A new
 * placeables map is filled on each call by JavaConstraintLayout.performMeasure_DjhGOtQ and passed,
 * with the measurer and the same child list, to the placement object, which ties placement to the
 * latest measure. The intrinsic size queries are handled by JavaMeasurePolicy.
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

public final class SubTextLinkCardMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {

    /**
     * Its value is never used; it is read during measure so that writing it triggers a new
     * measure.
     */
    final MutableState contentTracker;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;
    /**
     * Fixed at 257 by the constructor and passed to performMeasure as is.
     */
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    public SubTextLinkCardMeasurePolicy(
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
        // Fresh on every measure, so placeables from an earlier pass cannot end up in this layout.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // The read subscribes this measure to the state through Compose's snapshot observation;
        // the result is dropped.
        this.contentTracker.getValue();
        Measurer2 measurer2 = this.measurer;
        LayoutDirection layoutDirection = measureScope.getLayoutDirection();
        ConstraintSetForInlineDsl constraintSetForInlineDsl = this.constraintSet;
        int level = this.optimizationLevel;
        // The returned long packs width and height together; JavaIntSize unpacks each one for
        // layout.
        long measuredSize =
                com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer2, 
                        constraints, layoutDirection, constraintSetForInlineDsl, list, placeables, level);
        // A second subscription read, taken after performMeasure has run.
        this.remeasureRequesterState.getValue();
        // An empty alignment-line map, because this layout exposes none.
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
