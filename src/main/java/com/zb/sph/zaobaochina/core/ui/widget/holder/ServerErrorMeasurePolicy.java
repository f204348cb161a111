/*
 * Lays out children with a constraint-layout measurer and a fixed constraint set. Each measure
 * call reads a content state and a remeasure state, so changing either schedules a fresh pass, and
 * it collects placeables in a map that a deferred placement object uses to position the children.
 * The width and height reported come from a size packed into one long. Intrinsic measurements are
 * left entirely to the parent policy.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder;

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

public final class ServerErrorMeasurePolicy extends com.zb.sph.zaobaochina.core.compose.JavaMeasurePolicy {
	final Measurer2 measurer;
	final MutableState contentTracker;
	final ConstraintSetForInlineDsl constraintSet;
	final MutableState remeasureRequesterState;
	/**
	 * Constant level passed to each performMeasure call and never changed.
	 */
	final int optimizationLevel = 257;

	public ServerErrorMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
		this.measurer = measurer2;
		this.contentTracker = mutableState;
		this.constraintSet = constraintSetForInlineDsl;
		this.remeasureRequesterState = mutableState2;
	}

	/**
	 * Intrinsic queries are pure pass-throughs; all four return the parent policy's result.
	 */
	@Override
	public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return super.maxIntrinsicHeight(intrinsicMeasureScope, measurables, i);
	}

	@Override
	public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return super.maxIntrinsicWidth(intrinsicMeasureScope, measurables, i);
	}

	@Override
	public final MeasureResult measure_3p2s80s(MeasureScope $receiver, List measurables, long constraints) {
		// A fresh map per pass, so placeables from an earlier measurement never reach this pass's
		// placement.
		LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
		// Read only for its side effect of subscribing this measurement to the state; the value
		// itself is ignored.
		this.contentTracker.getValue();
		// Measures the children against the incoming constraints and layout direction, returning
		// width and height packed in one long.
		long performMeasure_DjhGOtQ = com.zb.sph.zaobaochina.core.compose.JavaConstraintLayout.performMeasure_DjhGOtQ(this.measurer, constraints, $receiver.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap, this.optimizationLevel);
		// This second read, placed after measuring, ties the pass to the remeasure state as well.
		this.remeasureRequesterState.getValue();
		// The layout is sized from the unpacked width and height, reports an empty alignment map,
		// and hands placement to an object sharing the measurer, children and map.
		return $receiver.layout(com.zb.sph.zaobaochina.core.compose.JavaIntSize.getWidth_impl(performMeasure_DjhGOtQ), com.zb.sph.zaobaochina.core.compose.JavaIntSize.getHeight_impl(performMeasure_DjhGOtQ), java.util.Collections.emptyMap(), new com.zb.sph.zaobaochina.ui.widget.news_card.card.ConstraintLayoutPlacement(this.measurer, measurables, linkedHashMap));
	}

	@Override
	public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return super.minIntrinsicHeight(intrinsicMeasureScope, measurables, i);
	}

	@Override
	public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return super.minIntrinsicWidth(intrinsicMeasureScope, measurables, i);
	}
}
