package app.lambda

import android.content.Context
import android.content.Intent
import com.sg.selsadex.zb.audio_player.ui.activity.AudioPlayerPendingIntentActivity

/**
 * Builds intents that open [AudioPlayerPendingIntentActivity].
 */
class AudioPlayerIntents {

    /**
     * Returns an intent for [AudioPlayerPendingIntentActivity] with operator type 1.
     */
    fun createIntent(context: Context): Intent {
        // ProviderFunction type 0 reads this extra back, defaulting to 0.
        return Intent(context, AudioPlayerPendingIntentActivity::class.java).putExtra("operator_type", AudioPlayerPendingIntentActivity.TYPE_CONTROL_TTS_PLAY)
    }
}
