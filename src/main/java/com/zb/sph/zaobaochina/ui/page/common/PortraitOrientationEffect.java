/*
 * Acts as the disposal half of a DisposableEffect. When the effect leaves composition, it requests
 * portrait orientation (1, SCREEN_ORIENTATION_PORTRAIT) on the activity, and does nothing if the
 * activity is null.
 */
package com.zb.sph.zaobaochina.ui.page.common;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

public final class PortraitOrientationEffect implements DisposableEffectResult {
    final Activity $activity;

    public PortraitOrientationEffect(Activity activity) {
        this.$activity = activity;
    }

    @Override
    public final void dispose() {
        Activity activity = this.$activity;
        if (activity != null) {
            activity.setRequestedOrientation(1);
        }
    }
}
