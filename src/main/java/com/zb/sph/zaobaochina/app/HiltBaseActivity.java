package com.zb.sph.zaobaochina.app;

import com.zb.sph.zaobaochina.ui.activity.HostActivityEntryPoint;
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivityEntryPoint;
import component.ComponentLifecycleAccessor;
import dagger.hilt.android.internal.lifecycle.a_2;

/**
 * Being abstract, it need not implement the listed interfaces itself. Every concrete subclass must
 * supply all of their methods.
 */
public abstract class HiltBaseActivity implements HostActivityEntryPoint, PendingIntentActivityEntryPoint, a_2,
    dagger.hilt.android.internal.lifecycle.j, dagger.hilt.android.internal.managers.j, ComponentLifecycleAccessor {
}
