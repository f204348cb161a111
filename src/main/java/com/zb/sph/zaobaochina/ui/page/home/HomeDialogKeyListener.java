/*
 * A dialog key listener that passes each key code and event to the menu dialog's onDialogKeyDown
 * and returns its answer. A true result marks the key as consumed.
 */
package com.zb.sph.zaobaochina.ui.page.home;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class HomeDialogKeyListener implements DialogInterface.OnKeyListener {
    public final NewsColumnsMenuDialog menuDialog;

    public HomeDialogKeyListener(NewsColumnsMenuDialog newsColumnsMenuDialog) {
        this.menuDialog = newsColumnsMenuDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return this.menuDialog.onDialogKeyDown(keyCode, event);
    }
}
