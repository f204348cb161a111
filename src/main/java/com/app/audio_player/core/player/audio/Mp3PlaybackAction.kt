/*
 * Returns a copy of a shared, possibly unset size with its width reduced by a fixed amount. For
 * example, width 300 with amount 20.5 gives 279.
 */
package com.app.audio_player.core.player.audio

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.IntSize

class Mp3PlaybackAction(private val amount: Float, private val target: MutableState<IntSize?>) :
    () -> IntSize? {
    override fun invoke(): IntSize? {
        val playerSize = target.value ?: return null
        val newWidth = (playerSize.width - amount).toInt()
        return IntSize(newWidth, playerSize.height)
    }
}
