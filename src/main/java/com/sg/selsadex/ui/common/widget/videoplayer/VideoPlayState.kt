package com.sg.selsadex.ui.common.widget.videoplayer

/**
 * 视频播放状态枚举类
 *
 * @property value 整数值
 * <ul>
 *   <li> 0 - 空闲状态
 *   <li> 1 - 播放中
 *   <li> 2 - 暂停播放
 *   <li> 3 - 播放结束
 *   <li> -1 - 播放错误
 * </ul>
 */
enum class VideoPlayState(val value: Int) {
    // 空闲状态
    Idle(value = 0),

    // 播放中
    Play(value = 1),

    // 暂停播放
    Paused(value = 2),

    // 播放结束
    Ended(value = 3),

    // 播放错误
    Error(value = -1)
}
