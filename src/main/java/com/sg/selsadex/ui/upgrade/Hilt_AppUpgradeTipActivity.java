/*
 * Hooks AppUpgradeTipActivity into Hilt. The constructor registers a context-available listener,
 * and getComponentManager builds a single manager per instance. inject takes that manager's
 * component, casts it to AppUpgradeTipActivityEntryPoint and AppComponent, and injects this
 * activity once. onCreate stores a holder obtained from the manager, and onDestroy calls back into
 * it after the superclass finishes.
 */
package com.sg.selsadex.ui.upgrade;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sg.selsadex.app.AppComponent;
import com.sg.selsadex.core.ui.activity.ComposeActivity;
import di.ComponentHolder;

public abstract class Hilt_AppUpgradeTipActivity extends ComposeActivity implements ComponentHolder {
    /**
     * Volatile so the unlocked null check reads either null or the completed manager.
     */
    private volatile dagger.hilt.android.internal.managers.b componentManager;
    private final Object componentManagerLock = new Object();
    private dagger.hilt.android.internal.managers.l_2 savedStateHandleHolder;
    private boolean injected = false;

    public Hilt_AppUpgradeTipActivity() {
        addOnContextAvailableListener(new ArticleGalleryContentKt(this));
    }

    // Lazily creates the component manager with double-checked locking.
    public final dagger.hilt.android.internal.managers.b getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                // A second thread that waited on the lock sees the manager here and does not build
                // another.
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
            // Marked before the injection call, so re-entry or a repeat call is a no-op.
            injected = true;
            AppUpgradeTipActivityEntryPoint entryPoint =
                    (AppUpgradeTipActivityEntryPoint) generatedComponent();
            AppUpgradeTipActivity activity = (AppUpgradeTipActivity) this;
            ((AppComponent) entryPoint).injectAppUpgradeTipActivity(activity);
        }
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().c();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Final and built on the superclass factory, so subclasses always get this wrapped
        // version.
        return dagger.hilt.android.internal.lifecycle.d.a(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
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
