/*
 * Passes a text-to-speech play-state broadcast on to an optional callback as a string taken from
 * the intent's extra. Senders must use the ACTION and EXTRA_TYPE constants defined here.
 */
package com.sg.selsadex.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.internal.StabilityInferred
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BroadcastReceiver::class)
@StabilityInferred(parameters = 0)
class TTSPlayStateChangeReceiver : Hilt_TTSPlayStateChangeReceiver() {

    var onTTSPlayStateChange: ((playStateType: String) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        if (intent != null) {
            if (intent.action == ACTION) {
                val playStateType = intent.getStringExtra(EXTRA_TYPE)
                // A null, empty or whitespace-only value is dropped, so the callback only ever
                // gets a non-blank string.
                if (!playStateType.isNullOrBlank()) {
                    onTTSPlayStateChange?.invoke(playStateType)
                }
            }
        }
    }

    companion object {

        const val ACTION = "cyletor_TTS_play_state_change"

        /**
         * Key of the string extra that holds the play state.
         */
        const val EXTRA_TYPE = "play_state_type"

    }

}
