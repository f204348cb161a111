/*
 * Entry point through which the generated component of Hilt_PendingIntentActivity injects the
 * activity.
 */
package com.zb.sph.zaobaochina.ui.activity;

public interface PendingIntentActivityEntryPoint {
    void injectPendingIntentActivity(PendingIntentActivity pendingIntentActivity);
}
