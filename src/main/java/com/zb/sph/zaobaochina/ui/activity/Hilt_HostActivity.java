/*
 * Hilt base for HostActivity that owns one lazily created ActivityComponentManager and uses it to
 * inject the activity, supply the generated component and manage saved-state handle holders. The
 * constructor registers a context-available listener, so injectActivity runs when the activity's
 * context becomes available. onCreate sets up the holders after super.onCreate, and onDestroy
 * clears them after super.onDestroy.
 */
package com.zb.sph.zaobaochina.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zb.sph.zaobaochina.app.ActivityComponentImpl;
import com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_HostActivity extends ComposeActivity implements GeneratedComponentManagerHolder {

    /**
     * volatile so the double-checked null test in componentManager sees a fully constructed
     * manager from any thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so any later call to injectActivity is a no-op.
     */
    private boolean injected = false;

    public Hilt_HostActivity() {
        addOnContextAvailableListener(new HostActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the framework's default factory in Hilt's activity factory, so view models
        // requested without an explicit factory can be Hilt-injected.
        return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Injects the activity once, as soon as its context is available.
    public final void injectActivity() {
        if (!injected) {
            injected = true;
            // The component is cast through HostActivityEntryPoint to ActivityComponentImpl, and a
            // component of another type throws ClassCastException.
            ActivityComponentImpl componentImpl = ((ActivityComponentImpl) ((HostActivityEntryPoint) generatedComponent()));
            HostActivity hostActivity = ((HostActivity) this);
            componentImpl.injectHostActivity(hostActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().initSavedStateHandleHolders();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        componentManager().clearSavedStateHandleHolders();
    }

    // Lazily creates the component manager with double-checked locking.
    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

}
