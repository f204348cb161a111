/*
 * After a cached playback change, waits 800 ms. Then, if the cached state is Ended and the TTS
 * player manager has a next item, it advances to that item unless the fullscreen-played flag is
 * set.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.delay

/**
 * 缓存信息发生变化后检测是否继续自动播放
 */
internal suspend fun NewsCardEventHandler.checkAutoPlayAfterCache(
    event: VideoPlaybackCache
) {
    delay(800.milliseconds)
    when {
        event.playback.state == VideoPlayState.Ended && ttsPlayerManager.hasNext() -> {
            // The fullscreen launchers set this flag 500 ms or 200 ms after they return, so an
            // ended video coming back from fullscreen does not start the next item.
            if (AppGlobalConfig.videoPlayConfig.isFullscreenPlayed().not()) {
                // 播放下一个
                ttsPlayerManager.next()
            }
        }
    }
}
