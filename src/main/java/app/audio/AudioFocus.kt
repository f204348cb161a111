/*
 * Requests or releases music audio focus with a gain request, using the request-object API on
 * Android S and later and the deprecated listener calls below it. Both paths attach the same
 * listener, which only logs, so focus changes never pause or resume playback here.
 */
package app.audio

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build
import androidx.annotation.RequiresApi
import logging.AppLogger

object AudioFocus {
    /** Focus changes are only logged; playback is controlled by the notification and the player. */
    private val mOnAudioFocusChangeListener: AudioManager.OnAudioFocusChangeListener =
        AudioManager.OnAudioFocusChangeListener { focusChange -> AppLogger.i("AudioFocus", "focus change: $focusChange") }

    @RequiresApi(Build.VERSION_CODES.S)
    fun buildFocusRequest(): AudioFocusRequest {
        return AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).apply {
            setAudioAttributes(AudioAttributes.Builder().apply {
                setLegacyStreamType(AudioManager.STREAM_MUSIC)
            }.build())
            setOnAudioFocusChangeListener(mOnAudioFocusChangeListener)
        }.build()
    }

    fun updateAudioFocus(context: Context, request: Boolean) {
        (context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.apply {
            // true requests focus and false releases it; if the audio service is unavailable, the
            // safe cast leaves the whole call doing nothing.
            if (!request) {
                // release focus
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    abandonAudioFocusRequest(buildFocusRequest())
                } else {
                    @Suppress("DEPRECATION")
                    abandonAudioFocus(mOnAudioFocusChangeListener)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Here and in the legacy branch below, the returned result code is dropped, so a
                // denied request goes unreported to the caller.
                requestAudioFocus(buildFocusRequest())
            } else {
                @Suppress("DEPRECATION")
                requestAudioFocus(mOnAudioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
            }
        }
    }
}
