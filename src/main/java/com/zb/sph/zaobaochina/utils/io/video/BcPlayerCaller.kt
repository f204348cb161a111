/*
 * A caller stands for one place that wants the single shared Brightcove player held by
 * BcVideoPlayerController, and its uuid plus bingVideoId decide whether it owns that player now.
 * isPlaying and isSourceSet read the player only while this caller is current and report false
 * otherwise. attach fills the video id from the host, hands the player to this caller and mutes
 * it. The companion values read position and duration from the shared player, or 0 when there is
 * none.
 */
package com.zb.sph.zaobaochina.utils.io.video

import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoIdSource
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerHost
import java.util.UUID

class BcPlayerCaller {
    val uuid: String = UUID.randomUUID().toString()

    var bingVideoId: String = ""

    val isPlaying: Boolean
        get() = (videoPlayer?.takeIf { BcVideoPlayerController.isCurrentCaller(this) }?.isPlaying ?: false)

    val isSourceSet: Boolean
        get() = (videoPlayer?.takeIf { BcVideoPlayerController.isCurrentCaller(this) }?.playback?.isSourceSet ?: false)

    fun setPlayerVolume(volume: Float) {
        val exoPlayer = (videoPlayer?.playback?.player as ExoPlayer?) ?: return
        // The volume is snapped rather than scaled: any value above 0 gives full volume 1f, and 0
        // or below mutes, so 0.3 plays at 1f.
        exoPlayer.volume = if (volume > 0) 1f else 0f
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
        // The second argument turns audio focus handling on only when sound is on, so muted
        // playback does not take focus.
        exoPlayer.setAudioAttributes(audioAttributes, volume > 0)
    }

    fun attach(page: VideoPlayerHost?) {
        // An id that is already set is kept; the host's id only fills an empty one.
        if (bingVideoId.isEmpty() && page is VideoIdSource) {
            bingVideoId = page.videoId
        }
        // This must follow the id assignment, because switchToCaller copies the caller's
        // bingVideoId into the controller's currentVideoId.
        BcVideoPlayerController.switchToCaller(this)
        setPlayerVolume(0f)
    }

    companion object {
        val videoPlayer get() = BcVideoPlayerController.videoPlayer

        val currentPosition: Long get() = videoPlayer?.currentPositionLong ?: 0L

        val duration: Long
            get() = videoPlayer?.durationLong ?: 0L
    }
}
