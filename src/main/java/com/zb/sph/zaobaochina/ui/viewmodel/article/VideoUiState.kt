/*
 * Snapshot of the Brightcove video player's UI: loading state, video metadata, playback and buffer
 * positions, playing, buffering and completion flags, dialog titles and visibility, and the
 * caption and speed lists with their chosen indexes. Reducers produce new copies with copy(), as
 * the buffer updater does for bufferPosition and isBufferingState.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.article

import com.brightcove.player.captioning.BrightcoveCaptionFormat
import com.brightcove.player.model.Video
import com.zb.sph.zaobaochina.core.vm.ViewModelMarker
import com.zb.sph.zaobaochina.data.news.video.BrightCoverInfo

data class VideoUiState(
    private val handleOrientationByUserTime: Long,
    val isCloseButtonVisible: Boolean,
    private val isVideoLoading: Boolean,
    val brightCoverInfo: BrightCoverInfo?,
    val videoMeta: Video?,
    val playPosition: Long?,
    private val bufferPosition: Long?,
    private var isVideoPlaying: Boolean,
    private val isBufferingState: Boolean,
    val isVideoPlayCompleted: Boolean,
    private val isVideoMetaLoaded: Boolean,
    private val captionDialogTitle: String,
    private val speedDialogTitle: String,
    val captionDialogVisible: Boolean,
    val speedDialogVisible: Boolean,
    val playCaptionsIndex: Int,
    val playSpeedIndex: Int,
    val captionList: List<BrightcoveCaptionFormat>,
    val playSpeedList: List<String>,
) : ViewModelMarker
