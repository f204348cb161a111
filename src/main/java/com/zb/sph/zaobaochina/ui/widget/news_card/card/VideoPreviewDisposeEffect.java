/*
 * Pause-or-dispose cleanup for a video preview, acting on the prepared and play states it shares
 * with the composable that created it, so the composable's next render sees the changes.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult;
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope;

import logging.AppLogger;

import com.zb.sph.zaobaochina.data.news.list.ArticleDataInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.data.news.list.NewsItemInfo;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState;

/**
 * 自定义 Lifecycle Effect：暂停或销毁时，标记播放器未就绪；如果视频为 Play 状态，则转为 Paused 状态
 */
public final class VideoPreviewDisposeEffect implements LifecyclePauseOrDisposeEffectResult {

    final LifecycleResumePauseEffectScope scope;
    final NewsCardInfo info;
    final MutableState isPlayerPrepared;
    final MutableState playState;

    public VideoPreviewDisposeEffect(
            LifecycleResumePauseEffectScope scope,
            NewsCardInfo newsCardInfo,
            MutableState isPlayerPrepared,
            MutableState playState) {
        this.scope = scope;
        this.info = newsCardInfo;
        this.isPlayerPrepared = isPlayerPrepared;
        this.playState = playState;
    }

    @Override
    public final void runPauseOrOnDisposeEffect() {
        // Cleared first and in every case, so the prepared flag is false after any pause or
        // dispose, even when nothing was playing.
        this.isPlayerPrepared.setValue(false);
        // Only Play is changed; Paused, Idle and every other state are left as they are.
        if ((VideoPlayState) this.playState.getValue() == VideoPlayState.Play) {
            this.playState.setValue(VideoPlayState.Paused);
            NewsCardInfo newsCardInfo = this.info;
            NewsItemInfo newsItemInfo;
            // Stays null when the card, its item or its article data is null, and string
            // concatenation then logs the word null.
            String headline = null;
            if (newsCardInfo != null && (newsItemInfo = newsCardInfo.getItem()) != null) {
                ArticleDataInfo articleData = newsItemInfo.getArticleData();
                if (articleData != null) {
                    headline = articleData.getHeadline();
                }
            }
            // Logged at error level under the VideoPlayer tag.
            AppLogger.e(
                    "VideoPlayer",
                    "[PreviewVideoState] " + headline
                            + " 当控件处于Pause且音频为Play状态时，修改其为Paused状态");
        }
    }

}
