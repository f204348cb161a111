/*
 * Compose DisposableEffect result that disables the held orientation listener on dispose, which
 * stops its sensor callbacks once the effect leaves composition.
 */
package com.zb.sph.zaobaochina.ui.widget.container;

import androidx.compose.runtime.DisposableEffectResult;

public final class OrientationListenerDisposable implements DisposableEffectResult {
    final FullScreenOrientationListener orientationEventListener;

    public OrientationListenerDisposable(FullScreenOrientationListener orientationEventListener) {
        this.orientationEventListener = orientationEventListener;
    }

    @Override
    public final void dispose() {
        orientationEventListener.disable();
    }
}
