/*
 * Runs when a Compose disposable effect ends. It asks the activity, if one was given, for portrait
 * orientation, then reapplies the system bar setup through SystemBarHelper, passing !useDarkTheme
 * for the first two flags and true for the third.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.DisposableEffectResult;

import com.zb.sph.zaobaochina.core.ui.widget.toolbar.SystemBarHelper;

public final class OrientationRestoreEffect implements DisposableEffectResult {
    final Activity activity;
    final Context context;
    final boolean useDarkTheme;

    public OrientationRestoreEffect(final Activity activity, final Context context, final boolean useDarkTheme) {
        this.activity = activity;
        this.context = context;
        this.useDarkTheme = useDarkTheme;
    }

    @Override
    public final void dispose() {
        if (this.activity != null) {
            // 1 is ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; a null activity skips only this step.
            this.activity.setRequestedOrientation(1);
        }
        SystemBarHelper.applySystemBarConfig(this.context, !this.useDarkTheme, !this.useDarkTheme, Boolean.TRUE);
    }
}
