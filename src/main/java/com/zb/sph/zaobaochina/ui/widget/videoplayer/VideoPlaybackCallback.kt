package com.zb.sph.zaobaochina.ui.widget.videoplayer

/** Told when an inline video starts playing and when it has played to its end. */
interface VideoPlaybackCallback {
    fun onVideoStart()

    fun onVideoStop()
}
