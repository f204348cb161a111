/*
 * Drives the rotation animator from the play state: it resumes a paused animator, otherwise starts
 * it, and pauses it when not playing; a null animator is ignored.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import android.animation.ValueAnimator
import androidx.compose.runtime.MutableState

suspend fun rotateAnimationEffect(isPlaying: Boolean, rotateValueAnimation: MutableState<ValueAnimator?>) {
    if (isPlaying) {
        if (rotateValueAnimation.value?.isPaused == true) {
            rotateValueAnimation.value?.resume()
        } else {
            // 旋转
            rotateValueAnimation.value?.start()
        }
    } else {
        // 暂停旋转
        rotateValueAnimation.value?.pause()
    }
}
