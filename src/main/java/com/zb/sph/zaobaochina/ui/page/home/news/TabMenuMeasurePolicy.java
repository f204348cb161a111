/*
 * Measures and places children through a ConstraintLayout measurer. measure passes the
 * constraints, layout direction, constraint set, measurables and an empty Placeable map to
 * performMeasure. It then sizes the layout from the returned packed size and hands the same map to
 * a placement block. Intrinsic sizes are left to the base class.
 */
package com.zb.sph.zaobaochina.ui.page.home.news;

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

public final class TabMenuMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;
    final int optimizationLevel;
    final MutableState remeasureRequesterState;

    public TabMenuMeasurePolicy(MutableState contentTracker, Measurer2 measurer, ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
        this.contentTracker = contentTracker;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        // optimizationLevel is fixed at construction and passed to every performMeasure call.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = remeasureRequesterState;
    }

    @Override
    public int maxIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        return super.maxIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public int maxIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        return super.maxIntrinsicWidth(scope, measurables, height);
    }

    @Override
    public int minIntrinsicHeight(IntrinsicMeasureScope scope, List measurables, int width) {
        return super.minIntrinsicHeight(scope, measurables, width);
    }

    @Override
    public int minIntrinsicWidth(IntrinsicMeasureScope scope, List measurables, int height) {
        return super.minIntrinsicWidth(scope, measurables, height);
    }

    @Override
    public MeasureResult measure_3p2s80s(MeasureScope $this$MeasureBox, List measurables, long constraints) {
        // A fresh LinkedHashMap per pass keeps insertion order and carries no placeables over from
        // an earlier pass.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // Reading these states subscribes the measurement to their changes.
        this.contentTracker.getValue();
        // The result packs width and height into one long, which getWidth_impl and getHeight_impl
        // unpack below.
        long size = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints, $this$MeasureBox.getLayoutDirection(), this.constraintSet, measurables, placeables, this.optimizationLevel);
        this.remeasureRequesterState.getValue();
        // The placement block receives the same map that was handed to performMeasure, along with
        // the measurer and measurables. No alignment lines are reported.
        return $this$MeasureBox.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(size), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(size), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(measurer, measurables, placeables));
    }
}
