/*
 * Gets a video by id for a listener, first setting up the player utilities and analytics if they
 * are not yet configured. A cached entry is sent to the listener through notifyCachedVideo on the
 * main dispatcher. Otherwise a Catalog lookup runs, and NetworkChangeReceiverCompanion receives
 * its reply.
 */
package com.sg.selsadex.utils.io.video

import com.brightcove.player.analytics.AnalyticsClient
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.EventEmitter
import com.sg.selsadex.app.SphApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun fetchVideo(
    baseUrl: String,
    videoId: String,
    eventEmitter: EventEmitter,
    listener: VideoListener,
    hasCaptions: Boolean,
) {
    // 兜底：如果未配置 baseUrl，则使用当前传入的 baseUrl 进行初始化
    if (!VideoPlayerUtils.isConfigured()) {
        VideoPlayerUtils.setBaseUrl(baseUrl)
        // Analytics setup runs only when the application instance and its context are non-null;
        // the base URL above is stored either way.
        SphApplication.getInstance()?.applicationContext?.let { application ->
            val bu = baseUrl
            VideoPlayerUtils.prepareAnalytics()
            val analyticsClient = AnalyticsClient.getInstance(application)
            // Earlier handlers are cleared first, so the client does not keep old handlers
            // alongside this one.
            analyticsClient.removeAllHandlers()
            val handler = SphAnalyticsHandler.getInstance(application)
            handler.setBaseUrl(bu)
            analyticsClient.addHandler(handler)
        }
    }
    val list = VideoPlayerUtils.getCacheInfo(videoId)
    // A null or empty cache list falls through to the network lookup.
    if (!list.isNullOrEmpty()) {
        CoroutineScope(Dispatchers.Main).launch {
            notifyCachedVideo(listener, list, hasCaptions)
        }
    } else {
        Catalog.Builder(eventEmitter, "YOUR_BRIGHTCOVE_ACCOUNT_ID").run {
            setPolicy("YOUR_BRIGHTCOVE_POLICY_KEY")
            // The path is appended directly, so a non-empty baseUrl needs a trailing slash: a base
            // ending in "/" becomes base + "playback/v1".
            if (baseUrl.isEmpty()) setBaseURL("https://edge.api.brightcove.com/playback/v1") else setBaseURL("${baseUrl}playback/v1")
            build()
        }.findVideoByID(videoId, NetworkChangeReceiverCompanion(listener, hasCaptions, videoId))
    }
}
