/*
 * Generic base, typed by a ViewBinding B, that wires NewsSearchActivity into dependency injection
 * on top of BaseBindingActivity. getComponentManager builds one ActivityComponentManager lazily;
 * generatedComponent and inject both go through it, and inject makes its AppComponent call at most
 * once. onCreate may store a saved-state holder, and onDestroy, which subclasses cannot override,
 * calls a() on it after the base teardown.
 */
package com.sg.selsadex.ui.home.search;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.sg.selsadex.app.AppComponent;
import com.sg.selsadex.core.ui.activity.BaseBindingActivity;

import components.ComponentHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_NewsSearchActivity<B extends ViewBinding> extends BaseBindingActivity<B> implements ComponentHolder {
    
    private volatile ActivityComponentManager componentManager;
    
    private final Object componentManagerLock = new Object();
    
    private SavedStateHandleHolder savedStateHandleHolder;
    
    /**
     * Flipped before the injection call, so a repeated inject() does nothing, including one made
     * again while the first is still running.
     */
    private boolean injected = false;
    
    public Hilt_NewsSearchActivity() {
        super();
        // Registering in the constructor puts the listener in place before the activity receives
        // its context.
        this.addOnContextAvailableListener(new AppPrivacyPolicyInfoCreator(this));
    }
    
    public final ActivityComponentManager getComponentManager() {
        // Checked both outside and inside the lock, so the common case takes no lock and a race
        // still yields one manager.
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
            // This cast and the two that follow throw ClassCastException unless the component also
            // implements AppComponent and this instance is a NewsSearchActivity.
            NewsSearchActivityInjector injector = (NewsSearchActivityInjector) this.generatedComponent();
            NewsSearchActivity activity = (NewsSearchActivity) this;
            ((AppComponent) injector).injectNewsSearchActivity(activity);
        }
    }
    
    @Override
    public final Object generatedComponent() {
        // Goes through getComponentManager, so calling this before inject still creates the
        // manager first.
        return this.getComponentManager().c();
    }
    
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-circuit: the manager's b() is reached only for a ComponentHolder application, and
        // the holder is saved before its own b() is tested.
        if (this.getApplication() instanceof ComponentHolder && (this.savedStateHandleHolder = this.getComponentManager().b()).b()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }
    
    @Override
    public final void onDestroy() {
        // The base class is torn down first; a() follows only when onCreate saved a holder.
        super.onDestroy();
        if (this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.a();
        }
    }
}
