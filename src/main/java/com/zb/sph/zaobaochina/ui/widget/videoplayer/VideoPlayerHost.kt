package com.zb.sph.zaobaochina.ui.widget.videoplayer

/**
 * What a VideoPlayer plays (for example a Brightcove video id, [VideoIdSource]). The player tells
 * its host when the play state changes and when playback stops; a host that does not follow the
 * player keeps these defaults, which do nothing.
 */
interface VideoPlayerHost {
    suspend fun onPlayStateChanged(state: VideoPlayerState, playState: VideoPlayState) {}

    suspend fun onPaused(state: VideoPlayerState) {}
}
