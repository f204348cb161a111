/*
 * Measures and places children through ConstraintLayout for Compose. measure_3p2s80s passes the
 * incoming constraints, layout direction, constraint set and children to
 * JavaConstraintLayout.performMeasure_DjhGOtQ, which records each child's Placeable in a map and
 * returns the size. That size becomes the layout size, and a ConstraintLayoutPlacement sharing the
 * measurer and the map places the children.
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

public final class ImageTextAdMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    /**
     * Read at the start of each measure, so writes to it trigger a new measure pass.
     */
    final MutableState contentTracker;
    /**
     * Always 257; set in the constructor and passed to performMeasure_DjhGOtQ on every measure.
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
        // A new map is made on each pass, and the same map goes to the placement, so placing uses
        // this pass's Placeables in the order they were added.
        LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
        this.contentTracker.getValue();
        // The returned long packs width and height; JavaIntSize.getWidth_impl and getHeight_impl
        // unpack it for layout.
        long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, j, measureScope.getLayoutDirection(), this.constraintSet, list, linkedHashMap, this.optimizationLevel);
        this.remeasureRequesterState.getValue();
        // No alignment lines are reported, hence the empty map.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(performMeasure_DjhGOtQ), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(performMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, linkedHashMap));
    }

    public ImageTextAdMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer2;
        this.constraintSet = constraintSetForInlineDsl;
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }
}
