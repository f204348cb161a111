/*
 * Base activity that connects dependency injection to the lifecycle of ArticleDetailsActivity. The
 * constructor registers a context listener that calls inject. inject takes the component from a
 * lazily built ActivityComponentManager and injects the concrete subclass through AppComponent.
 * onCreate then gets a SavedStateHandleHolder from the same manager and gives it creation extras
 * when it needs them, and onDestroy clears that holder. ViewModels come from a factory that wraps
 * the superclass default.
 */
package com.sg.selsadex.ui.home.article.detail;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.sg.selsadex.app.AppComponent;
import com.sg.selsadex.core.ui.activity.BaseBindingActivity;
import component.ComponentHolder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

public abstract class Hilt_ArticleDetailsActivity<B extends ViewBinding> extends BaseBindingActivity<B> implements ComponentHolder {
   /**
    * Volatile, so a thread that skips the lock still sees a fully built manager once the field is
    * non-null.
    */
   private volatile ActivityComponentManager componentManager;
   private final Object componentManagerLock = new Object();
   /**
    * Set before the component lookup, so a second call to inject does nothing, even if the first
    * call threw.
    */
   private boolean injected = false;
   /**
    * Stays null until onCreate runs with an application that is a ComponentHolder; onDestroy
    * checks for that.
    */
   private SavedStateHandleHolder savedStateHandleHolder;

   public Hilt_ArticleDetailsActivity() {
      // The listener fires inside the base activity's onCreate, so injected fields are ready
      // before any subclass code that follows super.onCreate.
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(@NonNull Context context) {
            inject();
         }
      });
   }

   public final ActivityComponentManager getComponentManager() {
      // Lazily created with double-checked locking
      if (this.componentManager == null) {
         synchronized(this.componentManagerLock) {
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
         // The component must implement both this screen's injector and AppComponent; otherwise a
         // ClassCastException is thrown here.
         ArticleDetailsInjector injector = (ArticleDetailsInjector)this.generatedComponent();
         ((AppComponent)injector).injectArticleDetailsActivity((ArticleDetailsActivity)this);
      }
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }

   @Override
   public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      // Lets ViewModels be created from the activity's component, with the superclass factory
      // passed in as the fallback.
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // If the application is not a ComponentHolder, no holder is fetched and the field stays
      // null.
      if (this.getApplication() instanceof ComponentHolder) {
         SavedStateHandleHolder holder = this.getComponentManager().getSavedStateHandleHolder();
         this.savedStateHandleHolder = holder;
         // An invalid holder has no extras yet, so the default ViewModel creation extras are
         // stored in it.
         if (holder.isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
         }
      }

   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      SavedStateHandleHolder holder = this.savedStateHandleHolder;
      if (holder != null) {
         // Runs after super.onDestroy, and only when onCreate stored a holder.
         holder.clear();
      }

   }
}
