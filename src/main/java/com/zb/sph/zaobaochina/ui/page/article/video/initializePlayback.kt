/*
 * Starts loading the given video in the view model, passing its info, optional Brightcove metadata
 * and starting position to loadPlayback unchanged.
 */
package com.zb.sph.zaobaochina.ui.page.article.video

import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.BrightCovePlayerViewModel

internal suspend fun initializePlayback(
    viewModel: BrightCovePlayerViewModel,
    initialBrightCoverInfo: BrightCoverInfo,
    initialVideoMeta: Video?,
    initialPlayPosition: Long
) {
    viewModel.loadPlayback(
        videoData = initialBrightCoverInfo,
        videoMeta = initialVideoMeta,
        initPlayPosition = initialPlayPosition
    )
}
