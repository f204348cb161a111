/*
 * Listener registered by the constructor of Hilt_PendingIntentActivity. Each context-available
 * callback calls injectActivity, whose flag lets only the first call inject.
 */
package com.zb.sph.zaobaochina.ui.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class PendingIntentContextListener implements OnContextAvailableListener {

    final Hilt_PendingIntentActivity activity;

    public PendingIntentContextListener(Hilt_PendingIntentActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        activity.injectActivity();
    }
}
