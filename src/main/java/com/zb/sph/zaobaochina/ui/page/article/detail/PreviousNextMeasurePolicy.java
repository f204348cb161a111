/*
 * Measure policy for a constraint layout. Each measure pass reads two tracking states, lets the
 * shared Measurer2 solve the constraint set against the incoming constraints and layout direction,
 * and returns a layout of the solved size. Its placement step reuses the same measurer and the
 * placeables filled in during measuring. Intrinsic sizes are left to the base class.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class PreviousNextMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
    final androidx.compose.runtime.MutableState contentTracker;
    final androidx.constraintlayout.compose.Measurer2 measurer;
    final androidx.constraintlayout.compose.ConstraintSetForInlineDsl constraintSet;
    /**
     * Fixed at 257 and passed to every performMeasure call.
     */
    final int optimizationLevel;
    final androidx.compose.runtime.MutableState remeasureRequesterState;

    public PreviousNextMeasurePolicy(androidx.compose.runtime.MutableState mutableState, androidx.constraintlayout.compose.Measurer2 measurer2, androidx.constraintlayout.compose.ConstraintSetForInlineDsl constraintSetForInlineDsl, androidx.compose.runtime.MutableState mutableState2) {
        this.contentTracker = mutableState;
        this.measurer = measurer2;
        this.constraintSet = constraintSetForInlineDsl;
        this.optimizationLevel = 257;
        this.remeasureRequesterState = mutableState2;
    }

    @Override
    public final int maxIntrinsicHeight(androidx.compose.ui.layout.IntrinsicMeasureScope intrinsicMeasureScope, java.util.List list, int availableWidth) {
        return super.maxIntrinsicHeight(intrinsicMeasureScope, list, availableWidth);
    }

    @Override
    public final int maxIntrinsicWidth(androidx.compose.ui.layout.IntrinsicMeasureScope intrinsicMeasureScope, java.util.List list, int availableHeight) {
        return super.maxIntrinsicWidth(intrinsicMeasureScope, list, availableHeight);
    }

    @Override
    public final androidx.compose.ui.layout.MeasureResult measure_3p2s80s(androidx.compose.ui.layout.MeasureScope measureScope, java.util.List list, long constraints) {
        // A fresh map per pass, filled by performMeasure and then handed to the placement block,
        // so placement sees only this pass's placeables.
        java.util.LinkedHashMap placeableMap = new java.util.LinkedHashMap();
        // The value is ignored; reading it during measurement makes a change to this state trigger
        // a new measure pass.
        this.contentTracker.getValue();
        // Returns width and height packed into one long, unpacked below with getWidth_impl and
        // getHeight_impl.
        long size = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints, measureScope.getLayoutDirection(), this.constraintSet, list, placeableMap, this.optimizationLevel);
        // Read after solving for the same invalidation effect; the value itself is not used.
        this.remeasureRequesterState.getValue();
        return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(size), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(size), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, list, placeableMap));
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int minIntrinsicHeight(androidx.compose.ui.layout.IntrinsicMeasureScope intrinsicMeasureScope, java.util.List list, int availableWidth) {
        return super.minIntrinsicHeight(intrinsicMeasureScope, list, availableWidth);
    }

    @Override // androidx.compose.ui.layout.MeasurePolicy
    public final int minIntrinsicWidth(androidx.compose.ui.layout.IntrinsicMeasureScope intrinsicMeasureScope, java.util.List list, int availableHeight) {
        return super.minIntrinsicWidth(intrinsicMeasureScope, list, availableHeight);
    }
}
