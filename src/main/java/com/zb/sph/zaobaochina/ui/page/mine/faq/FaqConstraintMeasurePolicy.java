/*
 * Measure policy for a constraint layout on the FAQ page. measure hands the children, the incoming
 * constraints and the layout direction to performMeasure, together with a shared measurer and
 * constraint set. That call fills a map from each measurable to its placeable, and measure then
 * returns a layout of the measured size. Placement reuses the same measurer, children and map.
 * Reading both MutableState values inside measure ties the measure pass to changes in either
 * state. The intrinsic size queries defer to the parent class unchanged.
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

public final class FaqConstraintMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;
    final int optimizationLevel;
    final MutableState remeasureRequesterState;
    final Measurer2 measurer;
    final ConstraintSetForInlineDsl constraintSet;

    public FaqConstraintMeasurePolicy(MutableState state, Measurer2 measurer, ConstraintSetForInlineDsl dsl, MutableState state1) {
        this.contentTracker = state;
        this.measurer = measurer;
        this.constraintSet = dsl;
        // A fixed optimization level handed to every performMeasure call. Nothing in this class
        // changes it after construction.
        this.optimizationLevel = 257;
        this.remeasureRequesterState = state1;
    }

    @Override
    public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, i);
    }

    @Override
    public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int i) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, i);
    }

    @Override
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list, long l) {
        // performMeasure writes into this map and the placement object reads it later, so both
        // must get the same instance. A fresh map on each pass keeps placeables from earlier
        // passes out of it.
        LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
        // 读取状态，使其变化时触发重新测量
        this.contentTracker.getValue();
        // The result packs width and height into one long. The JavaIntSize helpers below split it
        // into the two ints that layout needs.
        long measuredSize = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, l, measureScope.getLayoutDirection(), this.constraintSet, list, linkedHashMap, this.optimizationLevel);
        // This state is read just like the content tracker, so a change to it also leads to a new
        // measure pass.
        this.remeasureRequesterState.getValue();
        // No alignment lines are reported. Placing the children is left to
        // ConstraintLayoutPlacement, which gets the same measurer, child list and filled map.
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(measuredSize), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(measuredSize), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, linkedHashMap));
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
