/*
 * Renders the mini player at a pixel offset inside an animated visibility scope and routes its
 * buttons to the view model. Position lives in caller-owned state: dragOffset supplies y, offsetX
 * supplies x, and widthState keeps the last measured width. On resume y is reloaded from the view
 * model. Drags go to a gesture handler that shares those states, and the first layout seeds the
 * horizontal drag offset.
 */
package com.sg.selsadex.zb.audio_player.ui.widget

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.zb.sph.zaobaochina.core.compose.pxToDp

/**
 * minOffset and maxOffset are fixed per instance and are only passed on to the drag handler.
 */
internal class MiniPlayerAnimatedContent(
    private val viewModel: MiniPlayerViewModel,
    private val minOffset: Float,
    private val maxOffset: Float,
    private val dragOffset: MutableState<Offset>,
    private val offsetX: State<Number>,
    private val sizeState: MutableState<IntSize>,
    private val widthState: MutableFloatState,
    private val uiState: State<UIState>,
    private val isTtsEnabled: State<Boolean>,
) {

    /**
     * Declared as an AnimatedVisibilityScope extension, so it can only be called from inside that
     * scope, such as AnimatedVisibility content.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // On each resume, y is restored from the view model's viewPortraitY while the current x is
        // kept, and nothing needs undoing on pause.
        LifecycleResumeEffect(viewModel) {
            dragOffset.value = Offset(dragOffset.value.x, viewModel.viewPortraitY)
            onPauseOrDispose {}
        }

        // Because pointerInput is keyed on Unit, its gesture block is not restarted on
        // recomposition, so the handler from the first composition keeps receiving drags. A speed
        // of 1.5 is shown as 1.5x, and both onStop and onClose close the player.
        miniPlayerContent(
            modifier = Modifier
                .offset(
                    x = pxToDp(offsetX.value.toFloat()),
                    y = pxToDp(dragOffset.value.y),
                )
                .wrapContentSize()
                .pointerInput(
                    key1 = Unit,
                    block = DragGestureHandler(
                        sizeState = sizeState,
                        minOffset = minOffset,
                        maxOffset = maxOffset,
                        viewModel = viewModel,
                        dragOffsetState = dragOffset,
                    ),
                )
                .onGloballyPositioned(
                    onPositioned = {
                        val newWidth = it.size.width.toFloat()
                        if (widthState.floatValue == 0F &&
                            dragOffset.value.x == 0F &&
                            dragOffset.value.y == 0F
                        ) {
                            // x is seeded with the measured width only while nothing is set yet.
                            // For example, a first layout 320 px wide turns (0, 0) into (320, 0).
                            // Later layouts skip this because widthState is then nonzero.
                            dragOffset.value = dragOffset.value
                                .copy(x = newWidth)
                        }
                        widthState.floatValue = newWidth
                    },
                ),
            progress = uiState.value.progress,
            bufferProgress = uiState.value.bufferProgress,
            audioTitle = uiState.value.audioTitle,
            audioCoveUrl = uiState.value.audioCoveUrl,
            speedValue = "${uiState.value.playSpeedValue.speed}x",
            isPlaying = uiState.value.isPlaying,
            isAudioPlaying = uiState.value.isAudioPlaying,
            isTtsEnabled = isTtsEnabled.value,
            isLoading = uiState.value.isInBufferedState,
            rotateDegree = uiState.value.rotateDegree,
            onPlay = viewModel::playOrPause,
            onNext = viewModel::playNext,
            isNextButtonEnabled = uiState.value.hasNext,
            onStop = viewModel::closeTtsPlayer,
            onTitleClick = viewModel::onShowAudioFullPlayer,
            onSpeedClick = viewModel::toggleTTSPlaySpeedValue,
            onPlayComplete = viewModel::updatePlayRotateDegree,
            onClearEvent = { viewModel.clearUiEvent(it) },
            onClose = viewModel::closeTtsPlayer,
        )
    }

}
