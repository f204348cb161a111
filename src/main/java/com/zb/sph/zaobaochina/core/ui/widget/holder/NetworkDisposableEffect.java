/*
 * Performs cleanup on disposal, with the work chosen by variant: 0 removes the network change
 * listener, 1 resets the dark theme state, and any other value does nothing.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder;

import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.core.ui.widget.network.DarkThemeState;
import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils;

public final class NetworkDisposableEffect implements DisposableEffectResult {
	/**
	 * Set once at construction; it alone decides which cleanup dispose runs.
	 */
	public final int variant;

	public NetworkDisposableEffect(int variant) {
		this.variant = variant;
	}

	private final void noOp() {}

	@Override
	public final void dispose() {
		switch (this.variant) {
			case 0:
				NetworkUtils.INSTANCE.clearOnNetworkChangeListener();
				return;
			case 1:
				DarkThemeState.resetDarkTheme();
				return;
			default:
				return;
		}
	}
}
