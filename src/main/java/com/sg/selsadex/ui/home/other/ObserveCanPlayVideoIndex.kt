/*
 * Passes the current playable video index to the view model with the playback flag false, then
 * logs that index.
 */
package com.sg.selsadex.ui.home.other

import androidx.compose.runtime.State
import logging.AppLogger as Logger

internal fun HomeListFragment.observeCanPlayVideoIndex(canPlayVideoIndex: State<Int>) {
    viewModel.updateVideoPlayback(false) { canPlayVideoIndex.value }
    Logger.log(
        "VideoListFragment",
        "targetPlayIndex = ${canPlayVideoIndex.value}"
    )
}
