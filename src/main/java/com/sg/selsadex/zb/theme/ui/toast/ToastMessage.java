/*
 * Immutable ToastItem that stores the text passed to its constructor and returns it unchanged.
 */
package com.sg.selsadex.zb.theme.ui.toast;

public class ToastMessage implements ToastItem {
    private final String message;
    public static final int $stable = 0;

    public ToastMessage(String str) {
        this.message = str;
    }

    @Override
    public String getMessage() {
        return this.message;
    }
}
