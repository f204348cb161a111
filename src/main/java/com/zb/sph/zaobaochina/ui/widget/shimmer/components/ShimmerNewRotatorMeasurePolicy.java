/*
 * Implements a Compose MeasurePolicy for a constraint-based layout. On each measure call it
 * records the Placeables for every child in a new map via
 * JavaConstraintLayout.performMeasure_DjhGOtQ, driven by the stored measurer, constraint set and
 * optimization level plus the caller's constraints and layout direction. The packed size it
 * returns sets the layout size, and ConstraintLayoutPlacement, built from the same measurer,
 * children and map, does the placement. Two MutableState reads exist only to tie remeasurement to
 * those states, while intrinsic sizes come unchanged from the base class.
 */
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

public final class ShimmerNewRotatorMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
  /**
   * Its value is never used; reading it at the start of measure makes a change to it trigger
   * another measure pass.
   */
  final MutableState contentTracker;

  /**
   * The same measurer is used to measure and passed to placement, keeping both on one instance.
   */
  final Measurer2 measurer;

  final ConstraintSetForInlineDsl constraintSet;

  /**
   * Always 257 here, set in the constructor and forwarded on each measure.
   */
  final int optimizationLevel;

  /**
   * Read after measuring only so a later write to it causes this layout to measure again.
   */
  final MutableState remeasureRequesterState;

  public ShimmerNewRotatorMeasurePolicy(MutableState contentTracker, Measurer2 measurer,
      ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
    this.contentTracker = contentTracker;
    this.measurer = measurer;
    this.constraintSet = constraintSet;
    this.optimizationLevel = 257;
    this.remeasureRequesterState = remeasureRequesterState;
  }

  /**
   * Each intrinsic override here just calls through to JavaMeasurePolicy.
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
  public final MeasureResult measure_3p2s80s(MeasureScope measureScope, List list,
      long constraints) {
    // Fresh per pass, so Placeables from an earlier measure are not carried over, and the same map
    // reaches the placement block.
    LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
    // Removing this discarded read would stop content updates from invalidating the measurement.
    this.contentTracker.getValue();
    long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints,
        measureScope.getLayoutDirection(), this.constraintSet, list, map, this.optimizationLevel);
    this.remeasureRequesterState.getValue();
    // The long result packs an IntSize whose width and height are unpacked here; no alignment
    // lines are given and placement runs later through ConstraintLayoutPlacement.
    return measureScope.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(performMeasure_DjhGOtQ),
        com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(performMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(
            this.measurer, list, map));
  }

  @Override
  public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List list, int width) {
    return super.minIntrinsicHeight(intrinsicMeasureScope, list, width);
  }

  @Override
  public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List list, int height) {
    return super.minIntrinsicWidth(intrinsicMeasureScope, list, height);
  }
}
