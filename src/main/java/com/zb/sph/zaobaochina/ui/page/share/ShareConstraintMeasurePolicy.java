/*
 * Compose measure policy that lays out the share UI with a ConstraintLayout constraint set. During
 * measure it reads two state holders so that Compose tracks them. It then runs
 * JavaConstraintLayout.performMeasure with the stored measurer and constraint set, which fills a
 * map from each measurable to its placeable. The layout is sized from the packed result and placed
 * by ConstraintLayoutPlacement from the same map. The intrinsic size queries simply defer to the
 * superclass.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl;
import androidx.constraintlayout.compose.Measurer2;

import java.util.LinkedHashMap;
import java.util.List;

public final class ShareConstraintMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final MutableState contentTracker;
    final MutableState remeasureRequesterState;
    final ConstraintSetForInlineDsl constraintSet;
    /**
     * Passed unchanged into performMeasure on every measure pass.
     */
    final int optimizationLevel = 257;
    final Measurer2 measurer;

    public ShareConstraintMeasurePolicy(MutableState contentTracker, Measurer2 measurer, ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
        this.contentTracker = contentTracker;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.remeasureRequesterState = remeasureRequesterState;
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
    public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List measurables, long j) {
        Measurer2 measurer = this.measurer;
        ConstraintSetForInlineDsl constraintSetForInlineDsl = this.constraintSet;
        // A fresh map is made on each pass. performMeasure fills it, and the placement block reads
        // it, so both work on the same placeables.
        LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
        // The value is ignored. Reading it inside measure makes Compose re-run this measure when
        // the content state changes.
        this.contentTracker.getValue();
        long j2 = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(measurer, j, measureScope.getLayoutDirection(), constraintSetForInlineDsl, measurables, linkedHashMap, this.optimizationLevel);
        // Read after measuring for the same reason: a change to this state requests a remeasure.
        this.remeasureRequesterState.getValue();
        // The packed IntSize holds the width in the upper and the height in the lower 32 bits.
        return measureScope.layout((int) (j2 >> 32), (int) (j2 & 4294967295L), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(measurer, measurables, linkedHashMap));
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
