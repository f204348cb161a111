/*
 * Pushes the state's computed volume to the player, logging instead of throwing on any failure.
 */
package com.zb.sph.zaobaochina.ui.widget.videoplayer

import logging.AppLogger

internal suspend fun applyVolume(state: VideoPlayerState) {
    try {
        state.playerCaller.setPlayerVolume(VideoPlayerState.volumeOf(state))
    } catch (e: Exception) {
        AppLogger.error(VideoPlayerState.Companion.tag, "设置音量时出错：$e")
    }
}
