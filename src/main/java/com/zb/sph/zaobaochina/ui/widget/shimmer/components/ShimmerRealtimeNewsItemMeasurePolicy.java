package com.zb.sph.zaobaochina.ui.widget.shimmer.components;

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
 * Measures a realtime-news shimmer item's children as a ConstraintLayout using a shared Measurer2
 * and an inline constraint set.
 */
public final class ShimmerRealtimeNewsItemMeasurePolicy implements MeasurePolicy {
  final MutableState contentTracker;

  final Measurer2 measurer;

  final ConstraintSetForInlineDsl constraintSet;

  final int optimizationLevel;

  final MutableState remeasureRequesterState;

  public ShimmerRealtimeNewsItemMeasurePolicy(MutableState contentTracker,
      Measurer2 measurer, ConstraintSetForInlineDsl constraintSet,
      MutableState remeasureRequesterState) {
    this.contentTracker = contentTracker;
    this.measurer = measurer;
    this.constraintSet = constraintSet;
    // Every instance uses this fixed level, passed unchanged to performMeasure.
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
    // Fresh per measure so placeables from an earlier pass cannot be placed. The measurer fills it
    // and the placement block consumes it.
    LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
    // The value is discarded. Reading it here links this measure to the content state, so any
    // content change schedules a remeasure.
    this.contentTracker.getValue();
    // The final width and height come back packed into one long.
    long performMeasure_DjhGOtQ = this.measurer.performMeasure_DjhGOtQ(constraints,
        measureScope.getLayoutDirection(), this.constraintSet, list, map, this.optimizationLevel);
    // Read purely to register the dependency, letting a write to this state request a remeasure.
    this.remeasureRequesterState.getValue();
    return MeasureScope.s(measureScope, IntSize.getWidth_impl(performMeasure_DjhGOtQ),
        IntSize.getHeight_impl(performMeasure_DjhGOtQ), null, new ShimmerRealtimeNewsItemViewKt$ShimmerRealtimeNewsItemViewContent$$inlined$ConstraintLayout$2$1(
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
