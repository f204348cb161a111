/*
 * Identifies one play request by audio ID, index and versions.
 */
package com.sg.selsadex.audio_player.manager

data class PlayRequest(
    val audioId: String,
    val index: Int, // 播放索引
    val queueVersion: Long, // 播放列表版本号
    val requestVersion: Long, // 播放请求的版本号
)
