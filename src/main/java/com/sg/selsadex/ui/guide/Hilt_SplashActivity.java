/*
 * Sets up dependency injection for the splash activity. A component manager is created lazily, and
 * the component it yields is cast to the splash injector and applied to this activity at most
 * once. A saved-state holder from the manager is kept from onCreate until onDestroy, when it is
 * released.
 */
package com.sg.selsadex.ui.guide;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sg.selsadex.app.SplashActivityInjector;
import com.sg.selsadex.core.ui.activity.ComposeActivity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_SplashActivity extends ComposeActivity implements m8.b_2 {
    /**
     * Volatile, so a thread that sees a non-null value in the unlocked check also sees a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Set before the injector runs, so later calls return early and a failed injection is not
     * retried.
     */
    private boolean injected;
    /**
     * Stays null unless the application implements m8.b_2; onDestroy relies on that null check.
     */
    private SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_SplashActivity() {
        this.componentManagerLock = new Object();
        this.injected = false;
        // Injection runs once a context is available to the activity.
        C(new ContextAvailableListener(this));
    }

    @Override
    public final Object c() {
        return getComponentManager().c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.bumptech.glide.f_2.o0(this, super.getDefaultViewModelProviderFactory());
    }

    // Lazily creates the component manager with double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            // The cast throws ClassCastException if the component does not implement the generated
            // injector.
            SplashActivityGeneratedInjector component = (SplashActivityGeneratedInjector) c();
            ((SplashActivityInjector) component).injectSplashActivity((SplashActivity) this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The holder is created only when the application implements the same interface as this
        // activity.
        boolean z = getApplication() instanceof m8.b_2;
        if (z) {
            this.savedStateHandleHolder = getComponentManager().b();
            if (this.savedStateHandleHolder.b()) {
                this.savedStateHandleHolder.c(h());
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
