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

/**
 * Base for the share fragment: builds its component lazily and injects once, on first attach. Only
 * ShareArticleFragment may extend it, since injection casts this to that type.
 */
public abstract class BaseShareFragment<B extends ViewBinding> extends ViewBindingFragment<B> implements a6.c_2 {
    private ContextWrapper componentContext;
    private volatile dagger.hilt.android.internal.managers.k componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix = false;
    private boolean injected = false;

    @Override
    public final Object c() {
        // Double-checked locking; the volatile field makes the built manager visible to other
        // threads.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.k(this);
                }
            }
        }
        return this.componentManager.c();
    }

    public final void initializeComponentContext() {
        // Built once per instance; later attaches keep the first wrapper.
        if (this.componentContext == null) {
            this.componentContext = new dagger.hilt.android.internal.managers.p_2(super.getContext(), this);
            this.disableGetContextFix = com.bumptech.glide.h.f(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // While detached, returns null unless the flag stored at first initialisation says to keep
        // returning the wrapper.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory();
        return ((FragmentComponentImpl) t5.a_2.a(dagger.hilt.android.internal.lifecycle.b_2.class, this)).a().a(defaultViewModelProviderFactory);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // The injected flag keeps injection to a single run per instance, whichever onAttach
        // overload runs first.
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentImpl) (ShareFragmentComponent) c()).injectShareArticleFragment((ShareArticleFragment) this);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(new dagger.hilt.android.internal.managers.p_2(onGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = this.componentContext;
        boolean attachedToSameActivity;
        if (context != null) {
            // Unwrap the component context down to its Activity.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // False only when the wrapper from an earlier attach belongs to a different Activity,
            // as with a retained fragment.
            attachedToSameActivity = context == activity;
        } else {
            // No wrapper yet means this is the first attach, so there is nothing to compare.
            attachedToSameActivity = true;
        }
        a.b_2.A(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        if (!this.injected) {
            this.injected = true;
            ((FragmentComponentImpl) (ShareFragmentComponent) c()).injectShareArticleFragment((ShareArticleFragment) this);
        }
    }
}
