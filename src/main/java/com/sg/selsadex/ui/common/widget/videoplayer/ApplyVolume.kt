/*
 * Pushes the state's stored volume to the video manager; any exception is logged, not rethrown.
 */
package com.sg.selsadex.ui.common.widget.videoplayer

import logging.AppLogger as Logger

internal suspend fun VideoPlayerState.applyVolume() {
    try {
        this.videoManager().setVolume(this.getVolume())
    } catch (e: Exception) {
        Logger.error("VideoPlayer", "设置音量时出错：${e}")
    }
}
