/*
 * Restores the window's navigation bar color when the disposable effect that returned this object
 * leaves composition.
 */
package com.sg.selsadex.zb.audio_player.ui.page;

import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;

public final class NavigationBarColorRestorer implements DisposableEffectResult {

    final Integer originColor;

    final Window window;

    public NavigationBarColorRestorer(Integer originColor,
                                      Window window) {

        this.originColor = originColor;
        this.window = window;
    }

    @Override
    public final void dispose() {
        // A null originColor means no color was recorded, so dispose leaves the bar unchanged;
        // otherwise the value is unboxed for setNavigationBarColor.
        final Integer it = this.originColor;
        if (it != null) {
            this.window.setNavigationBarColor(this.originColor);
        }
    }
}
