/*
 * Passes the current article title to the latest page-name callback.
 */
package com.sg.selsadex.zb.audio_player.ui.page

import androidx.compose.runtime.State

internal fun reportPageName(
    currentOnSetPageName: State<(String) -> Unit>,
    uiState: State<AudioPlayerUiState>,
) {
    // A null title becomes empty.
    currentOnSetPageName.value(uiState.value.articleTitle ?: "")
}
