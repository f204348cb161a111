/*
 * Hilt base for PendingIntentActivity, built on AppCompatActivity, in which a lazily created
 * ActivityComponentManager supplies the generated component. A context-available listener
 * registered in the constructor calls injectActivity, which injects through
 * PendingIntentActivityEntryPoint. onCreate sets up saved-state handle holders after
 * super.onCreate, and onDestroy, which is final here, clears them after super.onDestroy.
 */
package com.zb.sph.zaobaochina.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_PendingIntentActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * volatile makes the double-checked null test in componentManager see a fully built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Set before injecting, so repeated context-available callbacks inject only once.
     */
    private boolean injected = false;

    public Hilt_PendingIntentActivity() {
        addOnContextAvailableListener(new PendingIntentContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Hilt's activity factory wraps the default, so view models obtained through the default
        // factory can receive injected dependencies.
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
            // Casting the generated component to the entry-point interface throws
            // ClassCastException if the component does not implement it.
            PendingIntentActivityEntryPoint injector = (PendingIntentActivityEntryPoint) generatedComponent();
            PendingIntentActivity pendingIntentActivity = ((PendingIntentActivity) this);
            injector.injectPendingIntentActivity(pendingIntentActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        componentManager().initSavedStateHandleHolders();
    }

    @Override
    public final void onDestroy() {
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
