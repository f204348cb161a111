/*
 * Listens for the system volume-change broadcast. For the music stream only, it turns the new
 * level into a 0-to-1 ratio of the stream maximum and passes it to an optional callback and the
 * global video play config.
 */
package com.zb.sph.zaobaochina.core.receiver

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import logging.AppLogger
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MusicVolumeChangeReceiver : Hilt_MusicVolumeChangeReceiver() {

    companion object {

    }

    private var onMusicVolumeChanged: ((volumeRatio: Float) -> Unit)? = null

    override fun onReceive(context: Context?, intent: Intent?) {
        // Hilt's generated base class needs this call to do injection.
        super.onReceive(context, intent)

        val audioManager = context?.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A missing stream type reads as 0, which differs from STREAM_MUSIC, so such intents are
        // ignored.
        if (intent?.action == "android.media.VOLUME_CHANGED_ACTION" &&
            intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_TYPE", 0) == AudioManager.STREAM_MUSIC
        ) {

            val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
            val currentVolume = intent.getIntExtra("android.media.EXTRA_VOLUME_STREAM_VALUE", 0)
            // Float division keeps the fraction: level 6 of a maximum of 15 gives 0.4.
            val volumeRatio = currentVolume.toFloat() / maxVolume.toFloat()
            onMusicVolumeChanged?.invoke(volumeRatio)

            AppGlobalConfig.videoPlayConfig.updateVolume(volumeRatio)
            AppLogger.e("MusicVolumeChangeReceiver", "媒体音量：${currentVolume}, 最大音量为：$maxVolume, 比值为：$volumeRatio")
        }
    }
}
