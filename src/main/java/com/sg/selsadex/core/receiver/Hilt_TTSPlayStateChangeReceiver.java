package com.sg.selsadex.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zb.sph.zaobaochina.core.receiver.ReceiverAccessor;

/**
 * Hilt base of TTSPlayStateChangeReceiver (generated glue): the receiver has no members to
 * inject, so the first broadcast only looks the application component up.
 */
public abstract class Hilt_TTSPlayStateChangeReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    ReceiverAccessor accessor = (ReceiverAccessor) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context);
                    accessor.getClass();
                    injected = true;
                }
            }
        }
    }
}
