package com.zb.sph.zaobaochina.ui.activity;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.zb.sph.zaobaochina.app.ActivityComponentImpl;
import com.zb.sph.zaobaochina.core.ui.activity.ComposeActivity;

import component.GeneratedComponentHolder;
import entrypoint.ServiceFactory;

/**
 * Base for HostActivity. It holds the component manager and injects the activity from a
 * context-available listener that is registered in the constructor.
 */
public abstract class Hilt_HostActivity extends ComposeActivity implements GeneratedComponentHolder {

    private volatile dagger.hilt.android.internal.managers.b_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public Hilt_HostActivity() {
        // The listener is registered before onCreate runs, so injection happens during
        // super.onCreate, ahead of any subclass code in onCreate.
        addOnContextAvailableListener(new HostActivityContextListener(this));
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Wraps the default factory from super. The lookup result must cast to
        // ActivityComponentImpl, or this throws ClassCastException.
        return ((ActivityComponentImpl)
                (dagger.hilt.android.internal.lifecycle.a_2) ServiceFactory.get(
                        dagger.hilt.android.internal.lifecycle.a_2.class, this))
                .createViewModelFactory()
                .a(defaultFactory);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().c();
    }

    // Injects the activity once, as soon as its context is available.
    public final void injectActivity() {
        // Only the first call injects, and later calls do nothing. The flag is a plain field with
        // no lock.
        if (!injected) {
            injected = true;
            ActivityComponentImpl componentImpl = ((ActivityComponentImpl) ((HostActivityEntryPoint) generatedComponent()));
            HostActivity hostActivity = ((HostActivity) this);
            componentImpl.injectHostActivity(hostActivity);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponentManager().d();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getComponentManager().a();
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.b_2 getComponentManager() {
        // Unlocked first read for speed. The field is volatile, so an instance published under the
        // lock is seen by other threads.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.b_2(this);
                }
            }
        }
        return componentManager;
    }

}
