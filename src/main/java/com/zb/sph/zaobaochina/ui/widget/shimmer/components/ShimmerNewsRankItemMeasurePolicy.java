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
 * ConstraintLayout measure policy for a news-rank shimmer item, built on a caller-owned Measurer2
 * and inline constraint set.
 */
public final class ShimmerNewsRankItemMeasurePolicy implements MeasurePolicy {
  final MutableState contentTracker;

  final Measurer2 measurer;

  final ConstraintSetForInlineDsl constraintSet;

  final int optimizationLevel;

  final MutableState remeasureRequesterState;

  public ShimmerNewsRankItemMeasurePolicy(MutableState contentTracker, Measurer2 measurer,
      ConstraintSetForInlineDsl constraintSet, MutableState remeasureRequesterState) {
    this.contentTracker = contentTracker;
    this.measurer = measurer;
    this.constraintSet = constraintSet;
    // Constant across instances and sent unchanged with every measure call.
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
    // Recreated each pass, so placement never sees placeables from a previous measure.
    // performMeasure writes it and the placement block reads it.
    LinkedHashMap<Measurable, Placeable> map = new LinkedHashMap<>();
    // Not used for its value. The read inside measure makes content changes trigger a remeasure of
    // this layout.
    this.contentTracker.getValue();
    // Width and height are returned packed in one long.
    long performMeasure_DjhGOtQ = this.measurer.performMeasure_DjhGOtQ(constraints,
        measureScope.getLayoutDirection(), this.constraintSet, list, map, this.optimizationLevel);
    // The read is what matters: writing this state afterwards forces a new measure pass.
    this.remeasureRequesterState.getValue();
    return MeasureScope.s(measureScope, IntSize.getWidth_impl(performMeasure_DjhGOtQ),
        IntSize.getHeight_impl(performMeasure_DjhGOtQ), null, new ShimmerNewsRankItemViewKt$ShimmerNewsRankItemViewContent$$inlined$ConstraintLayout$2$1(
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
