/*
 * Listener that the Hilt base of HostActivity registers in its constructor. When the context
 * becomes available it calls injectActivity, which injects only on its first call.
 */
package com.zb.sph.zaobaochina.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class HostActivityContextListener implements OnContextAvailableListener {

    final Hilt_HostActivity activity;

    public HostActivityContextListener(Hilt_HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
