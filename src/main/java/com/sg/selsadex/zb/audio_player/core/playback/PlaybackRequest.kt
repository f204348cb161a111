/*
 * Pairs an audio item with the playback type to use for it.
 */
package com.sg.selsadex.zb.audio_player.core.playback

import com.sg.selsadex.zb.audio_player.data.AudioItemInfo

data class PlaybackRequest(
    val item: AudioItemInfo,
    val type: PlaybackType,
)
