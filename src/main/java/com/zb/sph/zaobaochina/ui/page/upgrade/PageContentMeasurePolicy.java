/*
 * Measures and places the page content children with a Measurer2 and a fixed
 * ConstraintSetForInlineDsl supplied at construction, in the same steps as
 * BottomButtonGroupMeasurePolicy. Each pass first reads the content tracker state. It then calls
 * JavaConstraintLayout.performMeasure_DjhGOtQ with a fresh placeable map to get the overall size,
 * and reads the remeasure requester state. Finally it reports that size with a
 * ConstraintLayoutPlacement built from the same measurer, measurables and map. Intrinsic
 * measurements come straight from the JavaMeasurePolicy base.
 */
package com.zb.sph.zaobaochina.ui.page.upgrade;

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

public final class PageContentMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    /**
     * Its value is never used; only the read inside measure matters.
     */
    public final MutableState contentTracker;
    public final Measurer2 measurer;
    public final MutableState remeasureRequesterState;
    public final ConstraintSetForInlineDsl constraintSet;
    public final int optimizationLevel;

    public PageContentMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer2;
        this.constraintSet = constraintSetForInlineDsl;
        // A constant rather than a constructor argument, so every instance measures with the same
        // level.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }

    /**
     * The intrinsic overrides in this class return the base class values unchanged.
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
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List measurables, long constraints) {
        // Keyed by Measurable in insertion order, built for each pass and shared by reference
        // between measuring and placing.
        LinkedHashMap<Measurable, Placeable> placeables = new LinkedHashMap<>();
        // Read the states so that changes trigger a new measure pass.
        this.contentTracker.getValue();
        Measurer2 measurer2 = this.measurer;
        // Layout direction is taken from the scope on every pass, so a direction change applies at
        // the next measurement.
        long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer2, constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, placeables, this.optimizationLevel);
        this.remeasureRequesterState.getValue();
        // The placement block holds the same map object that performMeasure_DjhGOtQ received, not
        // a copy.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(performMeasure_DjhGOtQ), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(performMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(measurer2, measurables, placeables));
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
