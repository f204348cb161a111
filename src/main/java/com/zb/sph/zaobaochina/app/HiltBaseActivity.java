/*
 * Abstract class with no body that combines ActivityComponent with the host-activity,
 * pending-intent, view-model-factory and fragment-builder entry points plus GeneratedComponent; a
 * concrete subclass must implement every method those interfaces declare, and any instance can
 * then be handed out as each of them.
 */
package com.zb.sph.zaobaochina.app;

import com.zb.sph.zaobaochina.ui.activity.HostActivityEntryPoint;
import com.zb.sph.zaobaochina.ui.activity.PendingIntentActivityEntryPoint;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponent;

public abstract class HiltBaseActivity implements ActivityComponent, HostActivityEntryPoint, PendingIntentActivityEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
