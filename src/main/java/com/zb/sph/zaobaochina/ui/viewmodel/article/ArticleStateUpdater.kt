/*
 * Builds a reducer that copies a VideoUiState with a new buffer position and buffering flag.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

@Suppress("NOTHING_TO_INLINE")
private inline fun ArticleStateUpdater(bufferPosition: Long, isBufferingState: Boolean) =
    { state: VideoUiState ->
        state.copy(bufferPosition = bufferPosition, isBufferingState = isBufferingState)
    }
