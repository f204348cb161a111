/*
 * Measure policy for a ConstraintLayout-based card. measure_3p2s80s reads contentTracker, has
 * JavaConstraintLayout.performMeasure_DjhGOtQ measure the children against the constraint set,
 * reads remeasureRequesterState, and then lays out at the returned size. Placement is handed to
 * ConstraintLayoutPlacement, which gets the same measurer, children and placeables map. All four
 * intrinsic-size methods defer to JavaMeasurePolicy.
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
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer2;

import java.util.LinkedHashMap;
import java.util.List;

public final class RankCardMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    public RankCardMeasurePolicy(MutableState contentTracker, Measurer2 measurer, ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
        this.contentTracker = contentTracker;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        // Set to 257 for every instance, not taken from the caller. It is passed unchanged to
        // performMeasure_DjhGOtQ.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = remeasureRequesterState;
    }


    /**
     * This and the three intrinsic methods below it only forward to the base class, so intrinsic
     * sizes do not depend on the measurer or constraint set.
     */
    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, width);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, height);
    }

    @Override
    public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, width);
    }

    @Override
    public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, height);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long constraints) {
        // A new map for each pass. It is given to performMeasure_DjhGOtQ and then to the placement
        // block, so placement sees whatever that call put into it.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // The value is discarded. Reading a MutableState during measurement records the read in
        // Compose's snapshot system, so a later write to contentTracker makes this layout measure
        // again.
        contentTracker.getValue();
        // Returns the measured layout size packed into a single long. Width and height are
        // unpacked from it below.
        long performMeasure_DjhGOtQ =
                com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints, measureScope.getLayoutDirection(), constraintSet, list, placeables, optimizationLevel);
        // Also read only for its effect on snapshot tracking, after measuring. A write to
        // remeasureRequesterState also triggers another measure pass.
        remeasureRequesterState.getValue();
        // Takes the width and height from the packed result and passes an empty map, so no
        // alignment lines are reported. Child placement is delegated to ConstraintLayoutPlacement.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(performMeasure_DjhGOtQ),
                com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(performMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(
                        this.measurer,
                        list,
                        placeables
                ));
    }
}
