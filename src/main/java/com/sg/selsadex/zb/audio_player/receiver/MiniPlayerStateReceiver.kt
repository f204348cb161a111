/*
 * Turns broadcasts carrying the player-view-change action into calls on two optional callbacks,
 * one for maximization and one for visibility, which the caller assigns.
 */
package com.sg.selsadex.zb.audio_player.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class MiniPlayerStateReceiver : BroadcastReceiver() {

    var onMiniPlayerViewMaximization: ((Boolean) -> Unit)? = null

    var onMiniPlayerViewVisibilityChanged: ((Boolean) -> Unit)? = null

    override fun onReceive(
        context: Context?,
        intent: Intent?
    ) {
        // Null intents and intents with any other action are ignored.
        if (intent != null && intent.action == ACTION) {
            // Maximization is checked first, so an intent carrying both extras only reaches the
            // maximization callback.
            if (intent.hasExtra(EXTRA_IS_MAXIMIZATION)) {
                val isMaximization = intent.getBooleanExtra(
                    EXTRA_IS_MAXIMIZATION,
                    false
                )
                // If no callback is assigned, the event is dropped.
                onMiniPlayerViewMaximization?.invoke(isMaximization)
            } else if (intent.hasExtra(EXTRA_IS_VISIBLE)) {
                val isVisible = intent.getBooleanExtra(
                    EXTRA_IS_VISIBLE,
                    false
                )
                onMiniPlayerViewVisibilityChanged?.invoke(isVisible)
            }
        }
    }

    companion object {
        private const val ACTION: String = "TTS_PLAYER_VIEW_CHANGE_ACTION"

        private const val EXTRA_IS_MAXIMIZATION: String = "EXTRA_IS_MAXIMIZATION"

        private const val EXTRA_IS_VISIBLE: String = "EXTRA_IS_VISIBLE"
    }

}
