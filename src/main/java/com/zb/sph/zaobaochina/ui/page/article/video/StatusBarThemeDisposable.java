/*
 * Disposal hook that reapplies system bar styling to the window when the effect is disposed. It
 * passes the dark-theme flag for both of the first two settings and true for the last. The flag is
 * captured when the hook is built, so a later theme change is not seen.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import android.view.Window;

import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper;

public final class StatusBarThemeDisposable implements DisposableEffectResult {
    final Window $window$inlined;
    final boolean $useDarkTheme$inlined;

    public StatusBarThemeDisposable(Window window, boolean z) {
        this.$window$inlined = window;
        this.$useDarkTheme$inlined = z;
    }

    @Override
    public final void dispose() {
        SystemBarHelper.INSTANCE.applyToWindow(this.$window$inlined, this.$useDarkTheme$inlined, this.$useDarkTheme$inlined, Boolean.TRUE);
    }
}
