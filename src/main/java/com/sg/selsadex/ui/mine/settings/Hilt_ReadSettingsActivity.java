/*
 * Base for ReadSettingsActivity that connects it to Hilt. A lazily created component manager is
 * shared by generatedComponent, onCreate and onDestroy. inject casts the manager's component to
 * CancelButtonConstraints and then AppComponent to inject this activity a single time. The
 * constructor registers a ShareResultCallback listener built with this activity.
 */
package com.sg.selsadex.ui.mine.settings;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sg.selsadex.app.AppComponent;
import com.sg.selsadex.core.ui.activity.ComposeActivity;
import di.ComponentHolder;

public abstract class Hilt_ReadSettingsActivity extends ComposeActivity implements ComponentHolder {
    /**
     * Null until first needed; volatile lets the unlocked check in getComponentManager see a
     * finished object.
     */
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private dagger.hilt.android.internal.managers.l_2 savedStateHandleHolder;
    private boolean injected = false;

    public Hilt_ReadSettingsActivity() {
        addOnContextAvailableListener(new ShareResultCallback(this));
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.b getComponentManager() {
        // Fast path: once set, the manager is returned without taking the lock.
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
            // The component must implement CancelButtonConstraints and AppComponent, and this must
            // be a ReadSettingsActivity, or a ClassCastException is thrown.
            CancelButtonConstraints entryPoint = (CancelButtonConstraints) generatedComponent();
            ReadSettingsActivity activity = (ReadSettingsActivity) this;
            ((AppComponent) entryPoint).injectReadSettingsActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.d.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getApplication() instanceof ComponentHolder) {
            savedStateHandleHolder = getComponentManager().b();
            // Creation extras go to the holder only when its b() reports true.
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // May still be null if onCreate skipped the holder because the application is not a
        // ComponentHolder.
        dagger.hilt.android.internal.managers.l_2 holder = savedStateHandleHolder;
        if (holder != null) {
            holder.a();
        }
    }
}
