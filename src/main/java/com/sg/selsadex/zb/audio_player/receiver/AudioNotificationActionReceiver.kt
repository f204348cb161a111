/*
 * Turns notification button broadcasts into commands on the shared playback manager, and updates
 * audio focus before each command. An intent matches an action only if its action equals one of
 * the companion templates filled with this app's package name. Play/pause and close run directly
 * inside onReceive. Next and previous run as suspend calls on a background coroutine.
 */
package com.sg.selsadex.zb.audio_player.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.sg.selsadex.audio_player.manager.PlaybackManagerHolder
import app.audio.AudioFocus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioNotificationActionReceiver : BroadcastReceiver() {
    companion object {
        /**
         * In onReceive, each template's %s is filled with context.packageName, so package "a.b"
         * gives "a.b.play_previous".
         */
        const val ACTION_TTS_NOTIFICATION_PREVIOUS = "%s.play_previous"
        const val ACTION_TTS_NOTIFICATION_PLAY = "%s.playorpause"
        const val ACTION_TTS_NOTIFICATION_NEXT = "%s.play_next"
        const val ACTION_TTS_NOTIFICATION_CLOSE = "%s.close"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // With a null intent the action is null, which matches no branch, so nothing happens.
        context ?: return

        val manager = PlaybackManagerHolder.getInstance()
        when (intent?.action) {
            String.format(ACTION_TTS_NOTIFICATION_PLAY, context.packageName) -> {
                // Focus is requested when the toggle will start playback and released when it will
                // pause.
                val willPlay = !manager.isPlayerPlaying
                AudioFocus.updateAudioFocus(context, willPlay)
                manager.playOrPause()
            }
            String.format(ACTION_TTS_NOTIFICATION_CLOSE, context.packageName) -> {
                AudioFocus.updateAudioFocus(context, false)
                manager.close()
            }
            String.format(ACTION_TTS_NOTIFICATION_NEXT, context.packageName) -> {
                AudioFocus.updateAudioFocus(context, true)
                runAsync { manager.next() ; Unit }
            }
            String.format(ACTION_TTS_NOTIFICATION_PREVIOUS, context.packageName) -> {
                AudioFocus.updateAudioFocus(context, true)
                runAsync { manager.previous() ; Unit }
            }
        }
    }

    // Keeps the broadcast alive until the suspend block has finished
    private fun runAsync(block: suspend () -> Unit) {
        // finish() sits in finally, so the pending broadcast is released even if the suspend block
        // throws.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.Default).launch {
            try {
                block()
            } finally {
                pendingResult.finish()
            }
        }
    }
}
