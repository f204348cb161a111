/*
 * Supplies DisplaySettingsActivity with Hilt injection. The constructor adds a context-available
 * listener, and getComponentManager lazily builds one manager per instance. inject casts that
 * manager's component to DisplaySettingsActivityEntryPoint and AppComponent and injects this
 * activity once. The same manager also provides the holder kept between onCreate and onDestroy.
 */
package com.sg.selsadex.ui.mine.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sg.selsadex.app.AppComponent;
import com.sg.selsadex.core.ui.activity.ComposeActivity;
import di.ComponentHolder;

public abstract class Hilt_DisplaySettingsActivity extends ComposeActivity implements ComponentHolder {
    /**
     * Written once under the lock and read without it; volatile makes that unlocked read see the
     * finished object.
     */
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private dagger.hilt.android.internal.managers.l_2 savedStateHandleHolder;
    private boolean injected = false;

    public Hilt_DisplaySettingsActivity() {
        // Receives this activity and runs once its context becomes available.
        addOnContextAvailableListener(new ShareArticleReceiverCompanion(this));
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
            // The flag is flipped before injecting, so later calls skip the injection entirely.
            injected = true;
            DisplaySettingsActivityEntryPoint entryPoint =
                    (DisplaySettingsActivityEntryPoint) generatedComponent();
            DisplaySettingsActivity activity = (DisplaySettingsActivity) this;
            ((AppComponent) entryPoint).injectDisplaySettingsActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory instead of replacing it; it is final, so
        // subclasses cannot swap it.
        return dagger.hilt.android.internal.lifecycle.d.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The holder is fetched only when the application implements ComponentHolder; otherwise
        // the field stays null.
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
