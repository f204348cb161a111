/*
 * Disposable effect result that removes the keep-screen-on flag from a window when Compose
 * disposes the effect.
 */
package com.sg.selsadex.zb.common.compose;

import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;

public final class ScreenOnEffect implements DisposableEffectResult {
    final Window window;

    public ScreenOnEffect(Window window) {
        this.window = window;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        Window window = this.window;
        if (window != null) {
            // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON; with a null window there is
            // nothing to clear.
            window.clearFlags(128);
        }
    }
}
