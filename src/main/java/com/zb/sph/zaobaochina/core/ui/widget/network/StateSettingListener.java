/*
 * Network listener that copies each connectivity change into a Compose MutableState.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.utils.io.http.NetworkStateListener;

public final class StateSettingListener implements NetworkStateListener {
    public final MutableState networkState;

    public StateSettingListener(MutableState networkState) {
        this.networkState = networkState;
    }

    /**
     * Writing the state schedules recomposition of the composables that read it.
     */
    @Override
    public final void onNetworkChanged(boolean z) {
        this.networkState.setValue(z);
    }
}
