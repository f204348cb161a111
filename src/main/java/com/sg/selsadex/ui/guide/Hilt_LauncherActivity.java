/*
 * Hilt base for LauncherActivity, built on ComposeActivity. A per-instance
 * ActivityComponentManager, created once under double-checked locking, supplies the generated
 * component used for the one-time injection and the saved-state holder. onCreate picks up that
 * holder when the Application is a ComponentHolder, giving it default creation extras if it is
 * invalid, and onDestroy clears it. The default view model factory is Hilt's activity factory
 * wrapped around the base class's factory.
 */
package com.sg.selsadex.ui.guide;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.sg.selsadex.app.ActivityComponentImpl;
import com.sg.selsadex.core.ui.activity.ComposeActivity;

import components.ComponentHolder;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_LauncherActivity extends ComposeActivity implements ComponentHolder {
  /**
   * Volatile so that threads reading the field without locking see a manager only after it is
   * fully constructed.
   */
  private volatile ActivityComponentManager componentManager;
  private final Object componentManagerLock = new Object();
  private boolean injected = false;
  private SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_LauncherActivity() {
    // Registered in the constructor, before the base onCreate dispatches context-available
    // callbacks to its listeners.
    this.addOnContextAvailableListener(new LauncherActivityListener(this));
  }

  public final ActivityComponentManager getComponentManager() {
    if (this.componentManager == null) {
      synchronized (this.componentManagerLock) {
        // This inner check makes sure that two threads that both found the field null create just
        // one manager between them.
        if (this.componentManager == null) {
          this.componentManager = new ActivityComponentManager(this);
        }
      }
    }

    return this.componentManager;
  }

  public final void injectActivity() {
    // The early flag assignment limits injection to the first call, even when that injection fails
    // with an exception.
    if (!this.injected) {
      this.injected = true;
      // The generated component is the activity component implementation.
      LauncherActivityInjector injector = (LauncherActivityInjector) this.generatedComponent();
      ((ActivityComponentImpl) injector).injectLauncherActivity((LauncherActivity) this);
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Application application = this.getApplication();
    boolean isHilt = application instanceof ComponentHolder;
    if (isHilt) {
      SavedStateHandleHolder holder = this.getComponentManager().getSavedStateHandleHolder();
      this.savedStateHandleHolder = holder;
      // Extras are filled in only for an invalid holder. They are taken from the activity's
      // default view model creation extras.
      if (holder.isInvalid()) {
        this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
      }
    }

  }

  @Override
  public final void onDestroy() {
    super.onDestroy();
    SavedStateHandleHolder holder = this.savedStateHandleHolder;
    // The null check covers the case where onCreate did not store a holder because the Application
    // was not a ComponentHolder.
    if (holder != null) {
      holder.clear();
    }

  }
}
