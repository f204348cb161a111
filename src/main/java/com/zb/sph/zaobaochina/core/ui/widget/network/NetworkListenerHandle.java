/*
 * Cleanup result for a Compose disposable effect that unregisters a network listener by its key.
 */
package com.zb.sph.zaobaochina.core.ui.widget.network;

import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.utils.io.http.NetworkListenerManager;

public final class NetworkListenerHandle implements DisposableEffectResult {
    final String listenerKey;

    public NetworkListenerHandle(String str) {
        this.listenerKey = str;
    }

    /**
     * Runs when the effect leaves composition or when its keys change.
     */
    @Override
    public final void dispose() {
        NetworkListenerManager.INSTANCE.removeListener(this.listenerKey);
    }
}
