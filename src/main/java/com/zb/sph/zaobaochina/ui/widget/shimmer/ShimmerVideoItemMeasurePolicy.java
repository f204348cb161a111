package com.zb.sph.zaobaochina.ui.widget.shimmer;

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

/**
 * Lays out the shimmer children as a ConstraintLayout, measuring them through the shared Measurer2
 * with an inline constraint set.
 */
public final class ShimmerVideoItemMeasurePolicy implements MeasurePolicy {
  final MutableState contentTracker;

  final Measurer2 measurer;

  final ConstraintSetForInlineDsl constraintSet;

  final int optimizationLevel;

  final MutableState remeasureRequesterState;

  public ShimmerVideoItemMeasurePolicy(MutableState contentTracker, Measurer2 measurer,
      ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
    this.contentTracker = contentTracker;
    this.measurer = measurer;
    this.constraintSet = constraintSet;
    // Fixed for every instance and passed unchanged to each measure call.
    this.optimizationLevel = 257;
    this.remeasureRequesterState = remeasureRequesterState;
  }

  @Override
  public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
    return androidx.compose.ui.layout.g.a(this, intrinsicMeasureScope, list, width);
  }

  @Override
  public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
    return androidx.compose.ui.layout.g.b(this, intrinsicMeasureScope, list, height);
  }

  @Override
  public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list,
      long constraints) {
    // A new map for each pass, so placeables from an earlier measure never reach placement.
    // performMeasure fills it and the placement block reads it.
    LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
    // The value is discarded. The read records a dependency, so a content change triggers a
    // remeasure, which removing it would lose.
    this.contentTracker.getValue();
    // Width and height come back packed in one long and are unpacked below.
    long performMeasure_DjhGOtQ = this.measurer.performMeasure_DjhGOtQ(constraints,
        measureScope.getLayoutDirection(), this.constraintSet, list, map, this.optimizationLevel);
    // Read after measuring only to record the dependency; setting this state forces a new measure.
    this.remeasureRequesterState.getValue();
    return MeasureScope.s(measureScope, IntSize.getWidth_impl(performMeasure_DjhGOtQ),
        IntSize.getHeight_impl(performMeasure_DjhGOtQ), null, new ShimmerVideoViewKt$ShimmerVideoItemViewContent$$inlined$ConstraintLayout$2$1(
            this.measurer, list, map), 4, null);
  }

  @Override
  public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
    return androidx.compose.ui.layout.g.c(this, intrinsicMeasureScope, list, width);
  }

  @Override
  public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
    return androidx.compose.ui.layout.g.d(this, intrinsicMeasureScope, list, height);
  }
}
