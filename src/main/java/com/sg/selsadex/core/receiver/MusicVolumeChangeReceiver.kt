/*
 * Listens for the system volume-change broadcast and reacts only when the music stream changes.
 * The new level becomes a fraction of that stream's maximum. The fraction goes first to the
 * optional callback, is then saved in the injected app config, and is then logged.
 */
package com.sg.selsadex.core.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import androidx.compose.runtime.internal.StabilityInferred
import config.AppConfig
import dagger.hilt.android.AndroidEntryPoint
import logging.AppLogger as Logger2
import javax.inject.Inject

@AndroidEntryPoint(BroadcastReceiver::class)
@StabilityInferred(parameters = 0)
class MusicVolumeChangeReceiver : Hilt_MusicVolumeChangeReceiver() {

    var onMusicVolumeChanged: ((volume: Float) -> Unit)? = null

    @Inject
    lateinit var appGlobalConfig: AppConfig

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)
        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A missing stream-type extra reads as 0, which is not STREAM_MUSIC, so the broadcast is
        // ignored.
        if (intent != null && intent.action == "android.media.VOLUME_CHANGED_ACTION" && intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 0) == AudioManager.STREAM_MUSIC) {
            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val newVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
            // For example, volume 7 with a maximum of 15 gives 7 / 15 ≈ 0.467, and a full volume
            // gives 1.0.
            val newVolWrapper = newVolume.toFloat() / maxVolume.toFloat()
            onMusicVolumeChanged?.invoke(newVolWrapper)
            // The config is written after the callback runs, so the listener sees the new value
            // before it is stored.
            appGlobalConfig.musicVolume().setFloatValue(newVolWrapper)
            Logger2.info("MusicVolumeChangeReceiver", "媒体音量：$newVolume, 最大音量为：$maxVolume, 比值为：$newVolWrapper")
        }
    }

    companion object

}
