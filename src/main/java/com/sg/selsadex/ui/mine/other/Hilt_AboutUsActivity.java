/*
 * Gives AboutUsActivity its Hilt wiring: a listener registered in the constructor, a per-instance
 * component manager built on first use, and an inject step that passes this activity to
 * AppComponent once. onCreate stores a holder taken from the same manager, and onDestroy calls
 * back into it.
 */
package com.sg.selsadex.ui.mine.other;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sg.selsadex.app.AppComponent;
import com.sg.selsadex.core.ui.activity.ComposeActivity;
import di.ComponentHolder;

public abstract class Hilt_AboutUsActivity extends ComposeActivity implements ComponentHolder {
    /**
     * Volatile, so a thread that skips the lock still sees a fully built manager.
     */
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private dagger.hilt.android.internal.managers.l_2 savedStateHandleHolder;
    private boolean injected = false;

    public Hilt_AboutUsActivity() {
        addOnContextAvailableListener(new HomeNaviUserGuideCompanion(this));
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.b getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // Rechecked under the lock so two racing threads cannot each create a manager.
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
            // Set before injecting, so a repeated call returns without injecting again.
            injected = true;
            // Throws ClassCastException if the component lacks this entry-point type or
            // AppComponent, or if this object is not an AboutUsActivity.
            AboutUsActivityEntryPoint entryPoint = (AboutUsActivityEntryPoint) generatedComponent();
            AboutUsActivity activity = (AboutUsActivity) this;
            ((AppComponent) entryPoint).injectAboutUsActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        // Each call goes through getComponentManager, so the manager may be created here.
        return getComponentManager().c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.d.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Otherwise the holder stays null, and onDestroy checks for that.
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
