/*
 * Hands the current playback back to the previous page and leaves the video screen on back press.
 * It packs position, duration, ended state and metadata from the view model into a
 * BrightCovePlaybackInfoEvent. It then posts that event on the "video_play_back_data" channel of
 * the shared result bus and pops the navigation stack.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import androidx.compose.runtime.MutableState
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.data.results.BrightCovePlaybackInfoEvent
import com.zb.sph.zaobaochina.ui.router.popAndEnsureHome
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import eventbus.PageResultEventBus
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlin.time.Duration.Companion.milliseconds

internal suspend fun handleBackPressPlayback(
    pageResultEventBus: PageResultEventBus,
    viewModel: BrightCovePlayerViewModel,
    initialBrightCoverInfo: BrightCoverInfo,
    appNavigator: NavBackStack<NavKey>?,
    isContentViewVisible: MutableState<Boolean>,
    isHandleBackPress: MutableState<Boolean>,
    videoPlayState: MutableState<VideoPlayState>
) {

    // Runs only while back handling is on and the content view is hidden; otherwise nothing is
    // sent or popped.
    if (isContentViewVisible.value || !isHandleBackPress.value) return

    delay(300.milliseconds)

    // Once playback has ended and the duration is positive, the duration is sent as the position,
    // e.g. 120000 for a 120000 ms video. The play state is sent only as Ended, and otherwise as
    // null.
    val playbackData = BrightCovePlaybackInfoEvent(
        brightCoverInfo = initialBrightCoverInfo,
        videoPlayPosition = if (videoPlayState.value == VideoPlayState.Ended && viewModel.videoDurationLong > 0L)
            viewModel.videoDurationLong else viewModel.videoCurrentPositionLong,
        videoDurationLong = viewModel.videoDurationLong,
        videoPlayState = if (videoPlayState.value == VideoPlayState.Ended) VideoPlayState.Ended else null,
        videoMeta = viewModel.videoMetaData
    )

    // Create the result channel on first use
    if (!pageResultEventBus.channels.containsKey("video_play_back_data")) {
        // trySend below never waits, so if this buffered channel is full the event is not
        // delivered.
        pageResultEventBus.channels["video_play_back_data"] =
            Channel(Channel.BUFFERED, BufferOverflow.SUSPEND)
    }
    pageResultEventBus.channels["video_play_back_data"]
        ?.trySend(playbackData)

    // With a null navigator the event is still queued, but the page is not popped.
    appNavigator?.popAndEnsureHome()
}
