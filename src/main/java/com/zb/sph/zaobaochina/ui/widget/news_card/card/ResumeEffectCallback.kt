/*
 * Resume handler for a news card's LifecycleResumeEffect. On each resume it sets the resumed flag,
 * then refreshes the card's read and collected states. It returns a VideoPreviewDisposeEffect
 * built from the same scope, card data, resumed flag and video-play state. That effect is what
 * runs on pause or dispose, so both states are shared between the resume step and its cleanup.
 */
package com.zb.sph.zaobaochina.ui.widget.news_card.card

import androidx.compose.runtime.MutableState
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import com.zb.sph.zaobaochina.data.news.list.NewsCardInfo
import app.ui.newscard.NewsCardState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState

class ResumeEffectCallback(
    private val cardController: NewsCardState,
    private val resumedState: MutableState<Boolean>,
    private val cardInfo: NewsCardInfo?,
    private val flagState: MutableState<VideoPlayState>,
) :
    Function1<LifecycleResumePauseEffectScope, VideoPreviewDisposeEffect> {

    override fun invoke(scope: LifecycleResumePauseEffectScope): VideoPreviewDisposeEffect {
        resumedState.value = true
        cardController.refreshReadState()
        cardController.refreshCollectedState()
        return VideoPreviewDisposeEffect(scope, cardInfo, resumedState, flagState)
    }
}
