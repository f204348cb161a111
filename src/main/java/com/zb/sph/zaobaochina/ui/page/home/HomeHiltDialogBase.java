/*
 * Sets up Hilt injection for the news columns menu dialog fragment. A fragment component manager,
 * created lazily once, supplies the generated component. On attach, the host context is wrapped
 * for that component, and the dialog is injected once through it by casting this base to the
 * concrete dialog. getContext and the layout inflater hand out the wrapped context, and the view
 * model factory is wrapped by Hilt's fragment factory. The Activity form of onAttach also checks
 * that a second attach uses the same activity as the first.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import binding.CategoryPanelBinding;

import com.zb.sph.zaobaochina.app.FragmentComponentImpl;
import com.zb.sph.zaobaochina.core.ui.dialog.BaseBindingDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class HomeHiltDialogBase extends BaseBindingDialogFragment<CategoryPanelBinding> implements GeneratedComponentManagerHolder {
    /**
     * The field is volatile so that the double-checked creation in componentManager publishes a
     * fully built manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean disableGetContextFix = false;
    /**
     * This flag guards injection so the dialog is injected at most once, even though both onAttach
     * forms may run.
     */
    private boolean injected = false;
    /**
     * The field is null until the first attach and is then kept for the life of the fragment.
     */
    private ContextWrapper componentContext;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The unlocked check avoids locking once the manager exists, and the locked check stops
        // two threads from both creating one.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Context getContext() {
        // With no base context, null is returned unless the fix flag is disabled. In that case the
        // existing or newly initialized wrapper is returned instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
    }

    public final void initializeComponentContext() {
        // The body runs only once. The fix flag is read from the same base context at the moment
        // the wrapper is built.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        // Injection happens on the first attach only. The cast assumes this base is always the
        // menu dialog.
        if (!injected) {
            injected = true;
            NewsColumnsMenuDialog newsColumnsMenuDialog = (NewsColumnsMenuDialog) this;
            ((FragmentComponentImpl) generatedComponent()).injectNewsColumnsMenuDialog(newsColumnsMenuDialog);
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned with a wrapped context so that inflated views see the component
        // context.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);

        // On a repeat attach, the wrapper's base chain is walked down to the first Activity, or to
        // the last non-wrapper context, and compared by identity with the new activity. A first
        // attach, with no wrapper yet, passes.
        Context contextUnwrap = componentContext;
        boolean isSameContext;
        if (contextUnwrap != null) {
            // unwrap down to the hosting activity
            for (; contextUnwrap instanceof ContextWrapper && !(contextUnwrap instanceof Activity); contextUnwrap = ((ContextWrapper) contextUnwrap).getBaseContext()) {
            }
            if (contextUnwrap != activity) {
                isSameContext = false;
            } else {
                isSameContext = true;
            }
        } else {
            isSameContext = true;
        }

        // This throws if the fragment is attached to a different activity than before, because the
        // wrapper still refers to the earlier one.
        Preconditions.checkState(isSameContext, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // This is the same one-time setup and injection as the Context form, applied to attaches
        // that arrive through this overload.
        initializeComponentContext();
        if (!injected) {
            injected = true;
            NewsColumnsMenuDialog newsColumnsMenuDialog = (NewsColumnsMenuDialog) this;
            ((FragmentComponentImpl) generatedComponent()).injectNewsColumnsMenuDialog(newsColumnsMenuDialog);
        }
    }
}
