/*
 * Lays out children with ConstraintLayout for Compose. Each measure pass sends the constraints,
 * layout direction, constraint set and child list to JavaConstraintLayout.performMeasure_DjhGOtQ
 * and takes the returned size as its own. It then places the children through a
 * ConstraintLayoutPlacement built on the same measurer and on the Placeable map filled during
 * measuring. Reads of both MutableState fields inside measure make Compose measure again when
 * either changes.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.ads;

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

public final class TextAdMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    /**
     * Read first in each measure, so a write to it schedules another measure.
     */
    final MutableState contentTracker;
    /**
     * Fixed at 257 by the constructor and forwarded to performMeasure_DjhGOtQ.
     */
    final int optimizationLevel;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;
    final MutableState remeasureRequesterState;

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

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long j) {
        // Created fresh on each pass and shared with the placement object, so placing uses the
        // Placeables measured in this pass and none left from an earlier one.
        LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
        this.contentTracker.getValue();
        long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, j, measureScope.getLayoutDirection(), this.constraintSet, list, linkedHashMap, this.optimizationLevel);
        // Read after measuring, again so that its changes trigger a remeasure.
        this.remeasureRequesterState.getValue();
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(performMeasure_DjhGOtQ), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(performMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, linkedHashMap));
    }

    public TextAdMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer2;
        this.constraintSet = constraintSetForInlineDsl;
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }
}
