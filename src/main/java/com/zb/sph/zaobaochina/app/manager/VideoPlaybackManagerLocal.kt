/*
 * Composition local that carries a map from string keys to VideoPlayback objects; it reads null
 * wherever no value is provided.
 */
package com.zb.sph.zaobaochina.app.manager

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayback

object VideoPlaybackManagerLocal {
    const val DEFAULT_INDEX = 0

    private val LocalVideoPlaybackManager = compositionLocalOf<HashMap<String, VideoPlayback>?> { null }

    fun getLocalVideoPlaybackManager(): ProvidableCompositionLocal<HashMap<String, VideoPlayback>?> {
        return LocalVideoPlaybackManager
    }

}
