package com.sg.selsadex.zb.audio_player.config

/***** 枚举说明 *****
  TtsPlayerDetail -》 Tts音频播放详情页面
  VideoFullscreen -》 Video全屏播放详情页面
  MiniPlayerDisplay -》 迷你播放器显示
 **********/
enum class PageTag {
    /**
     * Constant order fixes each ordinal, so reordering changes any ordinal-based comparison or
     * storage.
     */
    TtsPlayerDetail, VideoFullscreen, MiniPlayerDisplay
}
