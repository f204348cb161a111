/*
 * Handles the play/pause and close actions sent from the text-to-speech notification. Each action
 * first redraws the notification to show the resulting state and then drives the injected player
 * manager. The notification needs a context, but the player is controlled even when none is given.
 */
package com.sg.selsadex.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import com.sg.selsadex.app.manager.TtsPlayerManager
import dagger.hilt.android.AndroidEntryPoint
import tts.TtsNotificationController
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
@StabilityInferred(parameters = 0)
class TTSBroadcastReceiver : Hilt_TTSBroadcastReceiver() {

    @Inject
    lateinit var ttsPlayerManager: TtsPlayerManager

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        // A null intent or any other action does nothing.
        when (intent?.action) {
            "com.zb.texttospeech.playorpause" -> {
                if (context != null) {
                    // The notification shows the state after the toggle below
                    TtsNotificationController.updateNotification(context, !ttsPlayerManager.isPlaying())
                }
                ttsPlayerManager.playOrPause()
            }
            "com.zb.texttospeech.close" -> {
                if (context != null) {
                    // Closing always shows the not-playing state, whatever the player was doing.
                    TtsNotificationController.updateNotification(context, false)
                }
                ttsPlayerManager.stop()
            }
        }
    }

    companion object

}
