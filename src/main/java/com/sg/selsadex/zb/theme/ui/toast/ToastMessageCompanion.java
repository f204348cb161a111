/*
 * Stateless companion whose single package-level instance backs ToastItem.Companion.
 */
package com.sg.selsadex.zb.theme.ui.toast;

public final class ToastMessageCompanion {
    static final ToastMessageCompanion $$INSTANCE = new ToastMessageCompanion();
}
