/*
 * Decides on each call whether a card's video should play or pause. The result goes into the
 * shared playState, or into videoPlayerState when playback starts fresh. While in edit mode or
 * inside a scrolling list, it only clears the full-screen flag and leaves playback untouched.
 */
package com.sg.selsadex.ui.common.widget.news_card.card

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import bookmark.BookmarkQueryState
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayState
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayback
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayerState
import com.sg.elrenix.model.NewsCardInfo
import config.AppConfig
import logging.AppLogger as Logger
import network.NetworkType

fun handleVideoPlayState(
    inEditMode: Boolean,
    isInScrollingList: Boolean,
    allowVideoPlay: Boolean,
    appConfig: AppConfig?,
    videoPlayerState: VideoPlayerState,
    playback: VideoPlayback?,
    bookmarkQueryState: BookmarkQueryState,
    data: NewsCardInfo?,
    isEnterVideoFullScreenPlay: MutableState<Boolean>,
    isPlayerPrepared: MutableState<Boolean>,
    allowPlayVideoInList: MutableState<Boolean>,
    playState: MutableState<VideoPlayState>,
    curNetworkType: State<NetworkType>
) {
    if (inEditMode || isInScrollingList) {
        isEnterVideoFullScreenPlay.value = false
    } else {
        // && binds tighter than ||, so a prepared, permitted card plays if it is Idle or Paused on
        // an allowed network, or if it is already in Play; a null appConfig fails the network
        // check.
        if (isPlayerPrepared.value && allowVideoPlay && VideoListPlayUtil.isAllowPlay(allowPlayVideoInList) &&
            ((playState.value == VideoPlayState.Idle || playState.value == VideoPlayState.Paused) &&
                appConfig?.isAllowedNetwork(curNetworkType.value) == true || playState.value == VideoPlayState.Play)
        ) {
            // A fresh start, meaning not playing, no current video and under 5000 ms elapsed,
            // loads a Play copy of the playback, or the default one when playback is null.
            if (playState.value != VideoPlayState.Play && videoPlayerState.currentVideo == null && videoPlayerState.elapsedTime.longValue < 5000L) {
                val updatedPlayback = playback?.copy(state = VideoPlayState.Play)
                    ?: VideoPlayback.default
                videoPlayerState.setPlayback(updatedPlayback)
            } else {
                playState.value = VideoPlayState.Play
            }
            bookmarkQueryState.refresh()
        } else {
            // Pausing happens only when play is disallowed; an unprepared player or a disallowed
            // network alone leaves it running.
            if (videoPlayerState.isActive() && (!allowVideoPlay || !VideoListPlayUtil.isAllowPlay(allowPlayVideoInList))) {
                playState.value = VideoPlayState.Paused
                Logger.log("VideoPlayer", "播放被暂停: ${data?.item?.articleData?.headline}")
            }
        }
    }
}
