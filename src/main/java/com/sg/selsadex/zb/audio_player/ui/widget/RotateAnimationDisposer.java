/*
 * Tears down a rotation animation when its disposable effect leaves composition. It stops the
 * animator held in shared state, clears that state, and resets both the reported rotation and the
 * stored rotation to zero.
 */
package com.sg.selsadex.zb.audio_player.ui.widget;

import android.animation.ValueAnimator;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

public final class RotateAnimationDisposer implements DisposableEffectResult {
    final Function1 onRotateChanged;
    final MutableState rotateValueAnimation;
    final MutableFloatState rotateAnimValue;

    public RotateAnimationDisposer(
        Function1 onRotateChanged,
        MutableState rotateValueAnimation,
        MutableFloatState rotateAnimValue
    ) {
        this.onRotateChanged = onRotateChanged;
        this.rotateValueAnimation = rotateValueAnimation;
        this.rotateAnimValue = rotateAnimValue;
    }

    @Override
    public final void dispose() {
        ValueAnimator animator = (ValueAnimator) this.rotateValueAnimation.getValue();
        // The state may hold no animator, so cancel is called only when one exists.
        if(animator != null) {
            animator.cancel();
        }

        // This is cleared after cancelling, so a running animator is stopped before its reference
        // is dropped.
        this.rotateValueAnimation.setValue(null);
        this.onRotateChanged.invoke(Float.valueOf(0f));
        this.rotateAnimValue.setFloatValue(0f);
    }
}
