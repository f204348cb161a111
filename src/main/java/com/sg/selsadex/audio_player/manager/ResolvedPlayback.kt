/*
 * Holds the audio item and playback type chosen for a request, plus whether it interrupts current
 * playback.
 */
package com.sg.selsadex.audio_player.manager

import com.sg.selsadex.zb.audio_player.core.playback.PlaybackType
import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

data class ResolvedPlayback(
    val audioItem: AudioItemInfo,
    val playbackType: PlaybackType,
    val shouldInterruptCurrentPlayback: Boolean,
)
