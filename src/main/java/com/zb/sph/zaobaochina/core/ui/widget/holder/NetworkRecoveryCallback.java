/*
 * Responds to network availability reports by triggering a retry when the network comes back,
 * limited by a minimum interval measured from a shared timestamp. The first available report only
 * clears the initial flag and records the time, so it never retries. After that, a report retries
 * only when enough time has passed since the recorded time, and it then records the new time.
 * Reports that the network is unavailable are logged and otherwise ignored.
 */
package com.zb.sph.zaobaochina.core.ui.widget.holder;

import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.utils.io.http.NetworkStateListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import logging.AppLogger;

public final class NetworkRecoveryCallback implements NetworkStateListener {
	public final long minIntervalMs;
	public final Function0 onRetry;
	public final MutableState isInitialState;
	public final MutableLongState lastErrorRecordTimeMs;

	public NetworkRecoveryCallback(long minIntervalMs, Function0 onRetry, MutableState isInitialState, MutableLongState lastErrorRecordTimeMs) {
		this.minIntervalMs = minIntervalMs;
		this.onRetry = onRetry;
		this.isInitialState = isInitialState;
		this.lastErrorRecordTimeMs = lastErrorRecordTimeMs;
	}

	@Override
	public final void onNetworkChanged(boolean available) {
		// Every report is logged at error level, available or not.
		AppLogger.e("NetworkErrorView", "网络是否可用：" + available);
		if (available) {
			long currentTimeMillis = System.currentTimeMillis();
			// The first available report only sets the baseline time and never triggers a retry.
			if (((Boolean) this.isInitialState.getValue()).booleanValue()) {
				this.isInitialState.setValue(Boolean.FALSE);
				this.lastErrorRecordTimeMs.setLongValue(currentTimeMillis);
			} else if (currentTimeMillis - this.lastErrorRecordTimeMs.getLongValue() >= this.minIntervalMs) {
				this.onRetry.invoke();
				Unit unit = Unit.INSTANCE;
				this.lastErrorRecordTimeMs.setLongValue(currentTimeMillis);
			}
		}
	}
}
