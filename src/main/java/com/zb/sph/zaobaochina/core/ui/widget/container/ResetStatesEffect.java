/*
 * Clears three boolean states when its effect leaves composition: dispose sets the done-message,
 * animating and shown-success states to false.
 */
package com.zb.sph.zaobaochina.core.ui.widget.container;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;

public final class ResetStatesEffect implements DisposableEffectResult {
    final MutableState showDoneMessage;
    final MutableState isAnimating;
    final MutableState hasShownSuccess;

    public ResetStatesEffect(MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.showDoneMessage = mutableState;
        this.isAnimating = mutableState2;
        this.hasShownSuccess = mutableState3;
    }

    @Override
    public final void dispose() {
        MutableState mutableState = this.showDoneMessage;
        // One boxed false is shared by all three writes, and each state is written even if it is
        // already false.
        Boolean value = false;
        mutableState.setValue(value);
        mutableState = this.isAnimating;
        mutableState.setValue(value);
        mutableState = this.hasShownSuccess;
        mutableState.setValue(value);
    }
}
