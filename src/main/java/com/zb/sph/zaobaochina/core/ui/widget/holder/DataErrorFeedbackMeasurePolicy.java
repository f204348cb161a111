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

/**
 * Measures children with Measurer2 against the inline constraint set. The reported layout size is
 * whatever performMeasure returns.
 */
public final class DataErrorFeedbackMeasurePolicy implements MeasurePolicy {
	final Measurer2 measurer;
	final MutableState contentTracker;
	final ConstraintSetForInlineDsl constraintSet;
	final MutableState remeasureRequesterState;
	final int optimizationLevel = 257;

	/**
	 * The first MutableState is contentTracker and the last is remeasureRequesterState. Both have
	 * the same type, so swapping them still compiles.
	 */
	public DataErrorFeedbackMeasurePolicy(MutableState mutableState, Measurer2 measurer2, ConstraintSetForInlineDsl constraintSetForInlineDsl, MutableState mutableState2) {
		this.measurer = measurer2;
		this.contentTracker = mutableState;
		this.constraintSet = constraintSetForInlineDsl;
		this.remeasureRequesterState = mutableState2;
	}

	@Override
	public final int maxIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return androidx.compose.ui.layout.g.a(this, intrinsicMeasureScope, measurables, i);
	}

	@Override
	public final int maxIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return androidx.compose.ui.layout.g.b(this, intrinsicMeasureScope, measurables, i);
	}

	@Override
	public final MeasureResult measure_3p2s80s(MeasureScope $receiver, List measurables, long constraints) {
		LinkedHashMap<Measurable, Placeable> linkedHashMap = new LinkedHashMap<>();
		// The value is discarded. The read exists so that a change to contentTracker makes this
		// measure pass run again.
		this.contentTracker.getValue();
		// The map is new on every call. performMeasure fills it, and the placement block below
		// reads it later.
		long performMeasure_DjhGOtQ = this.measurer.performMeasure_DjhGOtQ(constraints, $receiver.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap, this.optimizationLevel);
		// Read after measuring so that a change to this state also triggers a new measure.
		this.remeasureRequesterState.getValue();
		// Width and height are unpacked from the IntSize long that performMeasure returned.
		return MeasureScope.s($receiver, IntSize.getWidth_impl(performMeasure_DjhGOtQ), IntSize.getHeight_impl(performMeasure_DjhGOtQ), null, new DataErrorFeedbackViewKt$DataErrorFeedbackView$lambda$4$$inlined$ConstraintLayout$2$1(this.measurer, measurables, linkedHashMap), 4, (Object) null);
	}

	@Override
	public final int minIntrinsicHeight(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return androidx.compose.ui.layout.g.c(this, intrinsicMeasureScope, measurables, i);
	}

	@Override
	public final int minIntrinsicWidth(IntrinsicMeasureScope intrinsicMeasureScope, List measurables, int i) {
		return androidx.compose.ui.layout.g.d(this, intrinsicMeasureScope, measurables, i);
	}
}
