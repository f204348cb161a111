/*
 * Reports video analytics at most once per flag. A start callback records VIDEO_START and a stop
 * callback records VIDEO_COMPLETE, each guarded by its own MutableState flag that the caller owns.
 * Once a flag is true, repeat callbacks do nothing until the caller resets it to false.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail;

public final class VideoAnalyticsListener implements com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlaybackCallback {
    final com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState videoPlayerState;
    final com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo articleInfo;
    final androidx.compose.runtime.MutableState isVideoStartRecord;
    final androidx.compose.runtime.MutableState isVideoCompleteRecord;

    public VideoAnalyticsListener(com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState videoPlayerState, com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo articleDataInfo, androidx.compose.runtime.MutableState mutableState, androidx.compose.runtime.MutableState mutableState2) {
        this.videoPlayerState = videoPlayerState;
        this.articleInfo = articleDataInfo;
        this.isVideoStartRecord = mutableState;
        this.isVideoCompleteRecord = mutableState2;
    }

    @Override
    public final void onVideoStop() {
        if (!((Boolean) this.isVideoCompleteRecord.getValue()).booleanValue()) {
            // The flag is set before tracking, so a stop delivered again during trackAnalytic is
            // not reported twice.
            this.isVideoCompleteRecord.setValue(Boolean.TRUE);
            // A stop is reported as a completion event, with no check of how far playback got.
            com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType analyticType = com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType.VIDEO_COMPLETE;
            this.videoPlayerState.trackAnalytic(analyticType, this.articleInfo);
        }
    }

    @Override
    public final void onVideoStart() {
        if (!((Boolean) this.isVideoStartRecord.getValue()).booleanValue()) {
            // Same ordering as onVideoStop: mark first, then report.
            this.isVideoStartRecord.setValue(Boolean.TRUE);
            com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType analyticType = com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType.VIDEO_START;
            this.videoPlayerState.trackAnalytic(analyticType, this.articleInfo);
        }
    }
}
