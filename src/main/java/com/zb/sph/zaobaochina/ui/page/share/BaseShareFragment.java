/*
 * Base fragment that wires Hilt injection into ShareArticleFragment. It lazily creates one
 * FragmentComponentManager. It wraps the fragment's context and layout inflater so that views and
 * ViewModels resolve through that component. On the first attach it injects the fragment exactly
 * once. Whichever onAttach overload runs first does the injection, and the injected flag stops the
 * other from repeating it.
 */
package com.zb.sph.zaobaochina.ui.page.share;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.zb.sph.zaobaochina.app.FragmentComponentImpl;
import com.zb.sph.zaobaochina.core.ui.fragment.ViewBindingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class BaseShareFragment<B extends ViewBinding> extends ViewBindingFragment<B> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Volatile, so the double-checked creation in componentManager() publishes a fully built
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * This is read before initializeComponentContext has ever run, so it starts false, and
     * getContext returns null until a base context exists.
     */
    private boolean disableGetContextFix = false;
    /**
     * Guards against a second injection when both onAttach overloads are called on the same
     * attach.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked check avoids taking the lock once the manager
        // exists, and the locked recheck stops two threads from each building one.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager;
    }

    public final void initializeComponentContext() {
        // The wrapper is built only once and reused on later calls, even after the fragment
        // re-attaches.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // With no base context and the fix not disabled, this reports no context rather than a
        // wrapper around null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory is wrapped, so ViewModels created for this fragment can be resolved
        // through Hilt.
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultViewModelProviderFactory);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Injection casts the component through ShareFragmentComponent to FragmentComponentImpl
        // and casts this to ShareArticleFragment, so any subclass other than ShareArticleFragment
        // throws ClassCastException here.
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentImpl) (ShareFragmentComponent) generatedComponent()).injectShareArticleFragment((ShareArticleFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater over a component-aware wrapper means views inflated by this
        // fragment see the injected context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.componentContext;
        boolean attachedToSameActivity;
        // A stored context means the fragment has been attached before, so the new Activity must
        // match the one under the old wrapper.
        if (context != null) {
            // Unwrap the component context down to its Activity.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            attachedToSameActivity = context == activity;
        } else {
            // On a first attach there is nothing to compare against, so the check passes.
            attachedToSameActivity = true;
        }
        // Throws IllegalStateException when a retained fragment is re-attached to a different
        // Activity.
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentImpl) (ShareFragmentComponent) generatedComponent()).injectShareArticleFragment((ShareArticleFragment) this);
        }
    }
}
