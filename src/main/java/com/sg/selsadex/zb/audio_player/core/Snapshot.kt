/*
 * A value type capturing the player at one moment: the playlist, current index, metadata,
 * positions and duration in milliseconds, and playing state.
 */
package com.sg.selsadex.zb.audio_player.core

import android.net.Uri
import androidx.media3.common.MediaItem

data class Snapshot(
    val items: List<MediaItem>,
    val currentIndex: Int,
    val title: String?,
    val artist: String?,
    val artworkUri: Uri?,
    val positionMs: Long,
    val durationMs: Long,
    val bufferedPositionMs: Long,
    val isPlaying: Boolean,
    val playbackState: Int,
    val isSeekable: Boolean
)
