/*
 * Adds Hilt wiring for VideoPlayMgrActivity. A component manager created on demand for each
 * instance provides the component that inject casts to VideoPlayMgrActivityEntryPoint and
 * AppComponent to inject this activity once. The same manager supplies the holder that onCreate
 * keeps and onDestroy calls. onCreate is final here, so the concrete activity cannot override it.
 */
package com.sg.selsadex.ui.mine.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sg.selsadex.app.AppComponent;
import com.sg.selsadex.core.ui.activity.ComposeActivity;
import di.ComponentHolder;

public abstract class Hilt_VideoPlayMgrActivity extends ComposeActivity implements ComponentHolder {
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    /**
     * Guards creation only; reads of an existing manager do not lock.
     */
    private final Object componentManagerLock = new Object();
    private dagger.hilt.android.internal.managers.l_2 savedStateHandleHolder;
    /**
     * Never reset, so inject performs the injection at most once per instance.
     */
    private boolean injected = false;

    public Hilt_VideoPlayMgrActivity() {
        // The listener is given this activity and fires when the context becomes available.
        addOnContextAvailableListener(new GuideClickListener(this));
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.b getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.b(this);
                }
            }
        }
        return componentManager;
    }

    // Injects the activity's members only once.
    public final void inject() {
        if (!injected) {
            injected = true;
            VideoPlayMgrActivityEntryPoint entryPoint =
                    (VideoPlayMgrActivityEntryPoint) generatedComponent();
            VideoPlayMgrActivity activity = (VideoPlayMgrActivity) this;
            ((AppComponent) entryPoint).injectVideoPlayMgrActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Goes through getComponentManager, so the first call creates the manager before
        // delegating to it.
        return getComponentManager().c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.d.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a ComponentHolder application, no holder is fetched and onDestroy finds the
        // field null.
        if (getApplication() instanceof ComponentHolder) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dagger.hilt.android.internal.managers.l_2 holder = savedStateHandleHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
