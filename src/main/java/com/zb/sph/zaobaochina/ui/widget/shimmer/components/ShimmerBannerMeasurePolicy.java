/*
 * Measures and places the children of a constraint-based Compose layout. On each pass a new
 * Measurable-to-Placeable map is filled through JavaConstraintLayout.performMeasure_DjhGOtQ, using
 * the stored measurer, constraint set and optimization level together with the incoming
 * constraints and layout direction. The resulting packed size becomes the layout size, and a
 * ConstraintLayoutPlacement built from the same measurer, child list and map does the placing. Two
 * states are read purely so that Compose re-runs measurement when either changes, and intrinsic
 * measurements are inherited unchanged.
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

public final class ShimmerBannerMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
  /**
   * Observed, not used: its value is read inside measure only so that updates to it schedule a
   * fresh measure.
   */
  final MutableState contentTracker;

  /**
   * Shared by measuring and placement, so the placement block works with the measurer this pass
   * used.
   */
  final Measurer2 measurer;

  final ConstraintSetForInlineDsl constraintSet;

  /**
   * Fixed at 257 in the constructor and passed as-is to every measure call.
   */
  final int optimizationLevel;

  /**
   * Read after the measure call only to register it with snapshot observation for remeasure
   * requests.
   */
  final MutableState remeasureRequesterState;

  public ShimmerBannerMeasurePolicy(MutableState contentTracker, Measurer2 measurer,
      ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
    this.contentTracker = contentTracker;
    this.measurer = measurer;
    this.constraintSet = constraintSet;
    this.optimizationLevel = 257;
    this.remeasureRequesterState = remeasureRequesterState;
  }

  /**
   * No custom intrinsic logic; each intrinsic override forwards its arguments to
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
    // Created fresh per call, so no Placeable from a previous pass survives, then given to both
    // the measure helper and ConstraintLayoutPlacement.
    LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
    // Discarded read, and without it a change in content would not invalidate this layout.
    this.contentTracker.getValue();
    long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints,
        measureScope.getLayoutDirection(), this.constraintSet, list, map, this.optimizationLevel);
    this.remeasureRequesterState.getValue();
    // Width and height come from the IntSize packed in the returned long, alignment lines are left
    // empty, and ConstraintLayoutPlacement places the children later.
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
