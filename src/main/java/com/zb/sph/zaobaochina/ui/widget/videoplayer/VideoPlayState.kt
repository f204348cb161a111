package com.zb.sph.zaobaochina.ui.widget.videoplayer

/**
 * Error is -1, outside the 0..3 range of the other states.
 */
enum class VideoPlayState(val value: Int) {
    Idle(0),        //空闲或未开始播放时
    Play(1),     //播放中
    Paused(2),    //暂停
    Ended(3),    //结束
    Error(-1),      //错误
}
