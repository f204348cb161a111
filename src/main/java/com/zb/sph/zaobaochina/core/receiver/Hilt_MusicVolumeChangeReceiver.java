/*
 * On the first broadcast a receiver instance gets, looks up its generated component once. A
 * volatile flag with double-checked locking lets later calls skip the lock, and concurrent first
 * calls perform only one successful lookup.
 */
package com.zb.sph.zaobaochina.core.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class Hilt_MusicVolumeChangeReceiver extends BroadcastReceiver {
    private volatile boolean injected = false;
    private final Object injectedLock = new Object();

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!injected) {
            synchronized (injectedLock) {
                if (!injected) {
                    // Looks up the component once; there are no members to inject
                    ReceiverAccessor accessor = (ReceiverAccessor) dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager.generatedComponent(context);
                    // getClass throws NullPointerException on a null component, which leaves
                    // injected false so the next broadcast tries again.
                    accessor.getClass();
                    injected = true;
                }
            }
        }
    }

}
