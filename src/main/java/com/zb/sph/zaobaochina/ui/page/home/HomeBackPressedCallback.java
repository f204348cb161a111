/*
 * A back-press callback, enabled from construction, that dismisses its owning menu dialog and then
 * removes the dialog's key listener.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.app.Dialog;

import androidx.activity.OnBackPressedCallback;

public final class HomeBackPressedCallback extends OnBackPressedCallback {
    final NewsColumnsMenuDialog owner;

    public HomeBackPressedCallback(NewsColumnsMenuDialog fragment) {
        super(true);
        this.owner = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.owner.dismissPage();
        Dialog dialog = this.owner.getDialog();
        // The dialog can be null, so the listener is cleared only when a dialog exists.
        if (dialog != null) {
            dialog.setOnKeyListener(null);
        }
    }
}
