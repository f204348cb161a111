/*
 * Measures and places the children of a constraint-based layout. The measurer, constraint set and
 * children are handed to JavaConstraintLayout.performMeasure, and the packed size it returns
 * becomes the layout's width and height. A fresh Measurable-to-Placeable map is shared between
 * that measure call and the ConstraintLayoutPlacement placement block. Two MutableState values are
 * read during measurement so that a change to either reruns it. Intrinsic size queries are passed
 * straight to the superclass.
 */
package com.zb.sph.zaobaochina.ui.page.mine.faq;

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

public final class ConstraintLayoutMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    /**
     * Read at the start of every measure pass, so any write to this state invalidates the current
     * measurement.
     */
    final MutableState $contentTracker;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl $constraintSet;
    /**
     * A fixed value, passed unchanged to every performMeasure call.
     */
    final int $optimizationLevel = 257;
    final MutableState $remeasureRequesterState;

    public ConstraintLayoutMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.$contentTracker = mutableState;
        this.measurer = measurer2;
        this.$constraintSet = constraintSetForInlineDsl;
        this.$remeasureRequesterState = mutableState2;
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long j) {
        // Created anew on each pass and given to both performMeasure and the placement block, so
        // placement reads what this measurement recorded and no entries carry over from an earlier
        // pass. A LinkedHashMap keeps entries in insertion order.
        LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
        // Reading the states subscribes this measurement to their changes
        this.$contentTracker.getValue();
        // The incoming constraints j and the scope's layout direction go to the measurer together
        // with the children list. The result is a packed size that JavaIntSize splits into width
        // and height below.
        long layoutSize = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, j, measureScope.getLayoutDirection(), this.$constraintSet,
                list, map, this.$optimizationLevel);
        // Read after measuring, so a write to this state also triggers a new measure pass.
        this.$remeasureRequesterState.getValue();
        // Reports no alignment lines. The placement object receives the same measurer, children
        // list and map that were used for measuring.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(layoutSize), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(layoutSize), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, map));
    }

    /**
     * All four intrinsic queries defer to the superclass and do not use the measurer or the
     * constraint set.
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
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, i);
    }
}
