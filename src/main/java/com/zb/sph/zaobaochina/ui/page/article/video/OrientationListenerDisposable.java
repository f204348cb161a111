/*
 * Disposal hook for the auto-rotate listener. It disables the AutoRotateOrientationListener so
 * angle callbacks stop, then asks the activity, when there is one, for orientation value 1.
 */
package com.zb.sph.zaobaochina.ui.page.article.video;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;

public final class OrientationListenerDisposable implements DisposableEffectResult {
    final AutoRotateOrientationListener $orientationEventListener$inlined;
    final Activity $activity$inlined;

    public OrientationListenerDisposable(AutoRotateOrientationListener autoRotateOrientationListener, Activity activity) {
        this.$orientationEventListener$inlined = autoRotateOrientationListener;
        this.$activity$inlined = activity;
    }

    @Override
    public final void dispose() {
        // Disabling comes first, so a late angle callback cannot request another orientation after
        // the request below.
        this.$orientationEventListener$inlined.disable();
        Activity activity = this.$activity$inlined;
        if (activity != null) {
            activity.setRequestedOrientation(1);
        }
    }
}
