/*
 * Waits 800 ms after a cached-video play event, then pauses TTS only if that video is playing at
 * that moment, TTS is playing, and the keep-TTS-playing setting is off.
 */
package com.sg.selsadex.ui.home.other

import config.AppConfig
import com.sg.selsadex.ui.common.widget.news_card.NewsCardCachePlayEvent
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayState
import kotlinx.coroutines.delay

/*
 * Check cached video state and adjust TTS playback if needed.
 */
internal suspend fun HomeListFragment.checkCachedVideoPlayback(cachePlayEvent: NewsCardCachePlayEvent) {
    // The state is read once, after the wait, so a video that stops within these 800 ms leaves TTS
    // running.
    delay(800L)
    if (cachePlayEvent.videoPlayer.state == VideoPlayState.Play && ttsPlayerManager.isPlaying() && !AppConfig.keepTtsPlayingState().value) {
        ttsPlayerManager.pause()
    }
}
