/*
 * Handles a click on a card's video: it moves the play state, reports the click with the current
 * video and position, hands an analytics block to the given coroutine scope, and marks the card as
 * clicked. The play-state and clicked flags are states shared with the composable that built this
 * action.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card;

import androidx.compose.runtime.MutableState;

import com.brightcove.player.model.Video;
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState;
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState;

import app.ui.newscard.NewsCardState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import kotlinx.coroutines.CoroutineScope;

public final class VideoPlayToggleAction implements Function0 {
    public final VideoPlayerState videoPlayer;
    public final NewsCardInfo info;
    public final MutableState playState;
    public final Function4 onPlayClick;
    public final CoroutineScope scope;
    public final NewsCardState analyticsTracker;
    public final MutableState isClicked;

    public VideoPlayToggleAction(VideoPlayerState videoPlayerState, NewsCardInfo newsCardInfo, MutableState playState, Function4 onPlayClick, CoroutineScope coroutineScope, NewsCardState newsCardState, MutableState isClicked) {
        this.videoPlayer = videoPlayerState;
        this.info = newsCardInfo;
        this.playState = playState;
        this.onPlayClick = onPlayClick;
        this.scope = coroutineScope;
        this.analyticsTracker = newsCardState;
        this.isClicked = isClicked;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        MutableState mutableState = this.playState;
        // Branches on the raw ordinal, so the outcome depends on VideoPlayState's declaration
        // order: ordinal 1 becomes Paused, ordinal 3 keeps its state but rewinds the position to
        // 0, and any other ordinal becomes Idle.
        int ordinal = ((VideoPlayState) mutableState.getValue()).ordinal();
        VideoPlayerState videoPlayerState = this.videoPlayer;
        if (ordinal != 1) {
            if (ordinal != 3) {
                mutableState.setValue(VideoPlayState.Idle);
            } else {
                videoPlayerState.getPosition().setLongValue(0L);
            }
        } else {
            mutableState.setValue(VideoPlayState.Paused);
        }
        NewsCardInfo newsCardInfo = this.info;
        // With no card, the click callback and the analytics block are skipped, but isClicked is
        // still set below.
        if (newsCardInfo != null) {
            Video video = videoPlayerState.getVideo();
            // Read after the rewind above, so in the ordinal-3 case the callback receives 0.
            Long position = videoPlayerState.getPosition().getLongValue();
            Integer index = Integer.valueOf(0);
            this.onPlayClick.invoke(newsCardInfo, video, position, index);
            GraphicVideoCardViewKt$GraphicVideoCardView$8$1$1$1 block = new GraphicVideoCardViewKt$GraphicVideoCardView$8$1$1$1(this.analyticsTracker, null);
            // Runs after onPlayClick, passing the analytics block to kotlinx.coroutines.g0_2.q
            // together with this.scope.
            kotlinx.coroutines.g0_2.q(this.scope, null, null, block, 3);
        }
        // Set on every invoke, whatever the play state and whether or not there is a card.
        this.isClicked.setValue(Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
