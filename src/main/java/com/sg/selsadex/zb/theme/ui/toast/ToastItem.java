/*
 * Contract for anything the toast bus carries: a message text, plus a companion reachable as
 * Companion.
 */
package com.sg.selsadex.zb.theme.ui.toast;

public interface ToastItem {

    public static final ToastMessageCompanion Companion = ToastMessageCompanion.$$INSTANCE;

    String getMessage();
}
