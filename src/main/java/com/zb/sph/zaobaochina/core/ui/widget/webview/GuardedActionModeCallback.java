/*
 * Each of the four ActionMode.Callback methods passes its arguments to the wrapped callback and
 * returns that callback's result unchanged. The wrapper adds behaviour only when the wrapped call
 * throws.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import logging.AppLogger;

/**
 * Used by NestedScrollWebView around every non-null action-mode callback. Any exception is logged
 * under "NestedWebView" and swallowed, and a false return aborts the mode, skips the prepare, or
 * leaves the item unhandled.
 */
public final class GuardedActionModeCallback implements ActionMode.Callback {

    /**
     * Every method delegates to this callback. It is set once in the constructor. A null value
     * would make each call throw NullPointerException, which the catch blocks below would log like
     * any other exception.
     */
    private final ActionMode.Callback wrappedCallback;

    public GuardedActionModeCallback(final ActionMode.Callback wrappedCallback) {
        this.wrappedCallback = wrappedCallback;
    }

    @Override
    public final boolean onCreateActionMode(final ActionMode mode, final Menu menu) {
        try {
            return wrappedCallback.onCreateActionMode(mode, menu);
        } catch (final Exception e) {
            AppLogger.error("NestedWebView", "onCreateActionMode error", e);
            return false;
        }
    }

    @Override
    public final boolean onPrepareActionMode(final ActionMode mode, final Menu menu) {
        try {
            return wrappedCallback.onPrepareActionMode(mode, menu);
        } catch (final SecurityException e) {
            AppLogger.warn("NestedWebView", "onPrepareActionMode SecurityException caught, ignoring: " + e.getMessage());
            return false;
        } catch (final Exception e) {
            AppLogger.error("NestedWebView", "onPrepareActionMode error", e);
            return false;
        }
    }

    @Override
    public final boolean onActionItemClicked(final ActionMode mode, final MenuItem item) {
        try {
            return wrappedCallback.onActionItemClicked(mode, item);
        } catch (final Exception e) {
            AppLogger.error("NestedWebView", "onActionItemClicked error", e);
            return false;
        }
    }

    @Override
    public final void onDestroyActionMode(final ActionMode mode) {
        // onDestroyActionMode has no result, so a failure in the wrapped callback is only logged
        // and the mode still ends normally.
        try {
            wrappedCallback.onDestroyActionMode(mode);
        } catch (final Exception e) {
            AppLogger.error("NestedWebView", "onDestroyActionMode error", e);
        }
    }
}
