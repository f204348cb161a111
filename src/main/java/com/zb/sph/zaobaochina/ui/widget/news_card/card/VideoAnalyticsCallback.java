/*
 * Reports video start and completion analytics for one news card, each at most once while its flag
 * stays true. Two Boolean states, shared with whoever created the callback, record whether each
 * event was already sent, so setting a flag back to false lets that event be sent again.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.MutableState;

import com.zb.sph.zaobaochina.core.analytic.statistics.usecase.AnalyticType;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlaybackCallback;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState;

public final class VideoAnalyticsCallback implements VideoPlaybackCallback {
    final VideoPlayerState videoPlayerState;
    final NewsCardInfo info;
    final MutableState<Boolean> isVideoStartRecord;
    final MutableState<Boolean> isVideoCompleteRecord;

    public VideoAnalyticsCallback(VideoPlayerState videoPlayerState, NewsCardInfo newsCardInfo, MutableState<Boolean> isVideoStartRecord, MutableState<Boolean> isVideoCompleteRecord) {
        this.videoPlayerState = videoPlayerState;
        this.info = newsCardInfo;
        this.isVideoStartRecord = isVideoStartRecord;
        this.isVideoCompleteRecord = isVideoCompleteRecord;
    }

    @Override // com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlaybackCallback
    public final void onVideoStop() {
        // A stop is reported as VIDEO_COMPLETE; a second stop while the flag is true sends
        // nothing.
        if (!this.isVideoCompleteRecord.getValue().booleanValue()) {
            // The flag is set before tracking, so the event stays marked as sent even if
            // trackAnalytic throws.
            this.isVideoCompleteRecord.setValue(Boolean.TRUE);
            VideoPlayerState videoPlayerState = this.videoPlayerState;
            AnalyticType analyticType = AnalyticType.VIDEO_COMPLETE;
            NewsCardInfo newsCardInfo = this.info;
            NewsItemInfo newsItemInfo;
            // Passes null article data when the card or its item is null, so tracking still
            // happens for such cards.
            videoPlayerState.trackAnalytic(analyticType, (newsCardInfo == null || (newsItemInfo = newsCardInfo.getItem()) == null) ? null : newsItemInfo.getArticleData());
        }
    }

    @Override // com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlaybackCallback
    public final void onVideoStart() {
        // The same once-only rule for VIDEO_START, with its own flag that does not depend on the
        // completion flag.
        if (!this.isVideoStartRecord.getValue().booleanValue()) {
            this.isVideoStartRecord.setValue(Boolean.TRUE);
            VideoPlayerState videoPlayerState = this.videoPlayerState;
            AnalyticType analyticType = AnalyticType.VIDEO_START;
            NewsCardInfo newsCardInfo = this.info;
            NewsItemInfo newsItemInfo;
            videoPlayerState.trackAnalytic(analyticType, (newsCardInfo == null || (newsItemInfo = newsCardInfo.getItem()) == null) ? null : newsItemInfo.getArticleData());
        }
    }
}
