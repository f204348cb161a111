/*
 * Re-runs the data-error feedback view with the arguments captured when the object was built,
 * acting as a function of a composer and an integer. Every captured value is forwarded in
 * declaration order to DataErrorFeedbackView. Only the change mask is altered before the call, and
 * the call always returns Unit. The variant number selects a switch branch, but both branches do
 * identical work.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zb.sph.zaobaochina.data.extra.DataLoadResult;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DataErrorFeedbackViewComposable implements Function2 {
	/**
	 * Chosen at construction; it only picks a switch branch and is never passed to the view.
	 */
	public final int variant;
	public final Modifier modifier;
	public final boolean firstFlag;
	public final boolean secondFlag;
	public final AtomicBoolean atomicFlag;
	public final boolean thirdFlag;
	public final DataLoadResult loadResult;
	public final Pair firstPair;
	public final Pair secondPair;
	public final Function0 callback;
	/**
	 * Change mask from the original call; it is adjusted before each re-run.
	 */
	public final int changed;
	/**
	 * Defaults mask forwarded unchanged, so the same parameters keep their default values on every
	 * re-run.
	 */
	public final int defaultFlags;

	public DataErrorFeedbackViewComposable(Modifier modifier, boolean firstFlag, boolean secondFlag, AtomicBoolean atomicFlag, boolean thirdFlag, DataLoadResult loadResult, Pair firstPair, Pair secondPair, Function0 callback, int changed, int defaultFlags, int variant) {
		this.variant = variant;
		this.modifier = modifier;
		this.firstFlag = firstFlag;
		this.secondFlag = secondFlag;
		this.atomicFlag = atomicFlag;
		this.thirdFlag = thirdFlag;
		this.loadResult = loadResult;
		this.firstPair = firstPair;
		this.secondPair = secondPair;
		this.callback = callback;
		this.changed = changed;
		this.defaultFlags = defaultFlags;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		// Both variants recompose the same view.
		switch (this.variant) {
			case 0: {
				Composer composer = (Composer) obj;
				((Integer) obj2).intValue();
				// Sets the lowest bit of the saved mask, then passes the result through the
				// runtime's updateChangedFlags before the view receives it.
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				DataErrorFeedbackViewKt.DataErrorFeedbackView(this.modifier, this.firstFlag, this.secondFlag, this.atomicFlag, this.thirdFlag, this.loadResult, this.firstPair, this.secondPair, this.callback, composer, updateChangedFlags, this.defaultFlags);
				return Unit.INSTANCE;
			}
			default: {
				Composer composer = (Composer) obj;
				((Integer) obj2).intValue();
				int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
				DataErrorFeedbackViewKt.DataErrorFeedbackView(this.modifier, this.firstFlag, this.secondFlag, this.atomicFlag, this.thirdFlag, this.loadResult, this.firstPair, this.secondPair, this.callback, composer, updateChangedFlags, this.defaultFlags);
				return Unit.INSTANCE;
			}
		}
	}
}
