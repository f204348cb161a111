/*
 * Effect body that ties orientation listening to playback: while playing it resets the stored tilt
 * angle to -1 and enables the listener, and in every other state it disables the listener. It
 * reads the play state once, so it only takes effect again when relaunched after that state
 * changes.
 */
package com.zb.sph.zaobaochina.ui.widget.container

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayState
import kotlinx.coroutines.CoroutineScope

class VideoPlayerOrientationDetectorEffect(
    /** 上次记录的倾斜角，开始播放时重置为 -1*/
    private val lastOrientation: MutableIntState,
    private val orientationEventListener: FullScreenOrientationListener,
    private val playState: MutableState<VideoPlayState>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (playState.value == VideoPlayState.Play) {
            lastOrientation.intValue = -1
            orientationEventListener.enable()
        } else {
            orientationEventListener.disable()
        }
    }
}
