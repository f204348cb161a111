/*
 * Measures a set of children with a constraint measurer and constraint set, then places them,
 * acting as a Compose MeasurePolicy. Each measure call creates a fresh Measurable-to-Placeable map
 * that JavaConstraintLayout.performMeasure_DjhGOtQ fills from the stored measurer, constraint set
 * and optimization level plus the incoming constraints and layout direction. The packed size it
 * returns becomes the layout size, and ConstraintLayoutPlacement, given the same measurer,
 * children and map, positions them. Two state reads serve only to trigger remeasurement on change,
 * and intrinsic queries use the base-class behaviour.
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

public final class ShimmerRealtimeNewsItemMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
  /**
   * The value is ignored; reading it inside measure makes any update to it schedule a new measure.
   */
  final MutableState contentTracker;

  /**
   * Passed both to the measure helper and to ConstraintLayoutPlacement, so the two steps share one
   * measurer.
   */
  final Measurer2 measurer;

  final ConstraintSetForInlineDsl constraintSet;

  /**
   * Constant 257 chosen in the constructor, forwarded as-is each time measure runs.
   */
  final int optimizationLevel;

  /**
   * Read after measuring, only to register a dependency whose writes force remeasurement.
   */
  final MutableState remeasureRequesterState;

  public ShimmerRealtimeNewsItemMeasurePolicy(MutableState contentTracker,
      Measurer2 measurer, ConstraintSetForInlineDsl constraintSet,
      MutableState remeasureRequesterState) {
    this.contentTracker = contentTracker;
    this.measurer = measurer;
    this.constraintSet = constraintSet;
    this.optimizationLevel = 257;
    this.remeasureRequesterState = remeasureRequesterState;
  }

  /**
   * Intrinsic overrides carry no logic of their own; they pass their arguments to
   * JavaMeasurePolicy.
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
    // A new map each call keeps Placeables from an earlier pass from being reused, and the same
    // instance later reaches the placement block.
    LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
    // This discarded read is what ties content changes to remeasuring this layout.
    this.contentTracker.getValue();
    long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints,
        measureScope.getLayoutDirection(), this.constraintSet, list, map, this.optimizationLevel);
    this.remeasureRequesterState.getValue();
    // The long result packs an IntSize that is unpacked into width and height; no alignment lines
    // are reported and placement is deferred to ConstraintLayoutPlacement.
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
