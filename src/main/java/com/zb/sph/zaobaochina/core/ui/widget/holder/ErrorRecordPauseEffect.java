/*
 * Runs when a lifecycle pause or disposal ends the matching resume effect. It stamps the shared
 * error time with the current clock and then removes the network change listener.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder;

import androidx.compose.runtime.MutableLongState;
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import com.zb.sph.zaobaochina.utils.io.http.NetworkUtils;

public final class ErrorRecordPauseEffect implements LifecyclePauseOrDisposeEffectResult {
	final LifecycleResumePauseEffectScope scope;
	final MutableLongState lastErrorRecordTimeMs;

	public ErrorRecordPauseEffect(LifecycleResumePauseEffectScope lifecycleResumePauseEffectScope, MutableLongState mutableLongState) {
		this.scope = lifecycleResumePauseEffectScope;
		this.lastErrorRecordTimeMs = mutableLongState;
	}

	@Override
	public final void runPauseOrOnDisposeEffect() {
		// When this is the same state a NetworkRecoveryCallback reads, that callback's retry
		// interval then counts from this pause.
		this.lastErrorRecordTimeMs.setLongValue(System.currentTimeMillis());
		NetworkUtils.INSTANCE.clearOnNetworkChangeListener();
	}
}
