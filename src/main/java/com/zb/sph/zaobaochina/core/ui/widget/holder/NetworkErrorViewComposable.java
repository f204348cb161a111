/*
 * Re-invokes the server error view with the modifier, flag, dimension, text and two callbacks
 * captured at construction, acting as a function of a composer and an integer.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NetworkErrorViewComposable implements Function2 {
	public final Modifier modifier;
	public final boolean enabled;
	public final float dimension;
	public final String text;
	public final Function0 firstCallback;
	public final Function0 secondCallback;
	public final int changed;

	public NetworkErrorViewComposable(Modifier modifier, boolean enabled, float dimension, String text, Function0 firstCallback, Function0 secondCallback, int changed) {
		this.modifier = modifier;
		this.enabled = enabled;
		this.dimension = dimension;
		this.text = text;
		this.firstCallback = firstCallback;
		this.secondCallback = secondCallback;
		this.changed = changed;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		((Integer) obj2).intValue();
		// The saved change mask gets its lowest bit set and is then adjusted by the runtime's
		// updateChangedFlags; only the result reaches the view.
		int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
		// The view rendered here is ServerErrorView, and the arguments are passed in the same
		// order they are stored.
		ServerErrorViewKt.ServerErrorView(this.modifier, this.enabled, this.dimension, this.text, this.firstCallback, this.secondCallback, composer, updateChangedFlags);
		return Unit.INSTANCE;
	}
}
