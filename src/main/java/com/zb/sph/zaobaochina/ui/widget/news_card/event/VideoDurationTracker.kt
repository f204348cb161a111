/*
 * Fills an analytics parameter builder with playback metrics for an article's inline video.
 * Because it is a function object, it can be passed wherever a builder-configuring lambda is
 * expected. Values come from the playback feedback, the video and article, and the handler's page
 * statistics creator. The tracking map and meta are merged last.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.event

import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo
import com.zb.sph.zaobaochina.data.news.list.VideoInfo
import app.tracking3.AnalyticsParamsBuilder

/**
 * 视频事件追踪
 */
class VideoDurationTracker(
    private val playback: VideoPlayFeedback,
    private val video: VideoInfo,
    private val article: ArticleDataInfo,
    private val tracking: NewsCardEventHandler,
    private val timestamp: Long
) : (AnalyticsParamsBuilder) -> Unit {

    /**
     * 填充视频播放时长埋点参数
     */
    override fun invoke(builder: AnalyticsParamsBuilder) {
        // Divides milliseconds by 1000 to report seconds, so 90000 gives 90.
        builder.put(
            key = "duration",
            value = playback.totalTimeMillis / 1000
        )
        // Time actually played gets the same conversion, apart from the total length above.
        builder.put(
            key = "playing_time",
            value = playback.playTimeMillis / 1000
        )
        // Type and mode are fixed, the same on every call.
        builder.put(
            key = "videoType",
            value = "brightCove",
        )
        builder.put(
            key = "playMode",
            value = "inline",
        )
        builder.put(
            key = "videoId",
            value = video.id
        )
        // Document id and URL use dedicated setters instead of put.
        builder.setDocumentId(
            documentId = article.documentId
        )
        builder.setUrl(
            url = article.url
        )
        // Channel values are read when invoke runs, not when the tracker is built.
        builder.put(
            key = "channel",
            value = tracking.pageStatisticsCreator.level2SiteName
        )
        builder.put(
            key = "sub_channel",
            value = tracking.pageStatisticsCreator.getCachedScreenName(true)
        )
        // This is the constructor value, so repeated invocations report the same time.
        builder.put(
            key = "timestamp",
            value = timestamp
        )
        // Falls back to the hierarchy's scene id when data or its sceneId is null.
        builder.setSceneId(
            sceneId = playback.data?.sceneId ?: playback.hierarchy.sceneId
        )
        // Merged only when data, tracking and the map are all non-null.
        playback.data?.tracking?.getZbcomMap()?.let {
            builder.putAll(it)
        }
        // Meta字段，有则使用，无则使用article的标题
        playback.data?.meta.let {
            // The call above uses . rather than ?., so this null branch is reached, including when
            // data itself is null.
            if (null == it) {
                builder.put(
                    key = "name",
                    value = article.headline
                )
            } else {
                // A non-null meta is merged whole, and no headline name is added.
                builder.putAll(it)
            }
        }
    }
}
