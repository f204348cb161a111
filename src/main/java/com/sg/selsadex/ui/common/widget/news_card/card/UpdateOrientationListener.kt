/*
 * Keeps orientation tracking in step with playback: the listener is enabled only in the Play state
 * and disabled in every other state.
 */
package com.sg.selsadex.ui.common.widget.news_card.card

import android.view.OrientationEventListener
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.sg.selsadex.ui.common.widget.videoplayer.VideoPlayState
import kotlin.jvm.internal.Ref

fun updateOrientationListener(
    lastOrientation: MutableIntState,
    orientationEventListener: Ref.ObjectRef<VideoOrientationListener>,
    playState: MutableState<VideoPlayState>
) {
    if (playState.value == VideoPlayState.Play) {
        // The stored orientation is reset to ORIENTATION_UNKNOWN on every call made while playing,
        // before the listener is enabled.
        lastOrientation.intValue = OrientationEventListener.ORIENTATION_UNKNOWN
        orientationEventListener.element.enable()
    } else {
        orientationEventListener.element.disable()
    }
}
