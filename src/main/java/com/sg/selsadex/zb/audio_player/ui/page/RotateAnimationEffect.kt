/*
 * Acts as one function object with two behaviors for a rotating cover, picked by type: type 0
 * consumes each animated angle, type 1 builds the looping animator once and returns a
 * RotateAnimationDisposer. The public constructors differ only in argument order, (onChange,
 * state, rotation) giving type 0 and (state, onChange, rotation) giving type 1, so swapping the
 * first two arguments changes behavior.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import com.google.android.material.appbar.b_2
import com.sg.selsadex.zb.audio_player.ui.widget.RotateAnimationDisposer

class RotateAnimationEffect private constructor(
    val type: Int,
    val onChange: (Any?) -> Unit,
    val animatorState: MutableState<Any?>,
    val rotation: MutableFloatState,
) : (Any?) -> Any? {

    constructor(
        onChange: (Any?) -> Unit,
        animator: MutableState<Any?>,
        rotation: MutableFloatState,
    ) : this(
        type = 0,
        onChange = onChange,
        animatorState = animator,
        rotation = rotation,
    )

    constructor(
        animatorState: MutableState<Any?>,
        onChange: (Any?) -> Unit,
        rotation: MutableFloatState,
    ) : this(
        type = 1,
        onChange = onChange,
        animatorState = animatorState,
        rotation = rotation,
    )

    override fun invoke(animation: Any?): Any? {
        when (type) {
            0 -> {
                // Type 0 needs a Float argument and a Boolean in animatorState; anything else,
                // null included, makes a cast throw.
                val newValue = (animation as Float)

                // onChange(true) fires only when the flag is still false.
                if (!(animatorState.value as Boolean)) {
                    animatorState.value = true
                    onChange(true)
                }
                rotation.floatValue = newValue
                return Unit
            }

            else -> {
                if (animatorState.value == null) {
                    // Built only while the state is null; play time resumes from the saved angle
                    // at 5000 / 360 ≈ 13.89 ms per degree, so 180 degrees gives 2500 ms.
                    val animator = ValueAnimator.ofFloat(0f, 360f).apply {
                        duration = 5000
                        repeatCount = ValueAnimator.INFINITE
                        interpolator = LinearInterpolator()
                        addUpdateListener(
                            /* listener = */
                            b_2(onChange, rotation, 3),
                        )
                        // 根据之前保存的进度恢复动画
                        currentPlayTime = (rotation.floatValue * 13.888889f).toLong() // 360度 = 5000ms
                    }
                    animatorState.value = animator
                }
                return RotateAnimationDisposer(onChange, animatorState, rotation)
            }
        }
    }
}
