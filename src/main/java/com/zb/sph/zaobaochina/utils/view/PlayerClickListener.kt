package com.zb.sph.zaobaochina.utils.view

import android.view.View
import com.brightcove.player.view.BrightcoveExoPlayerTextureVideoView

/**
 * Implements (View) -> Unit so it can be passed as a click lambda; the clicked view itself is
 * ignored.
 */
class PlayerClickListener(
    private val videoView: BrightcoveExoPlayerTextureVideoView,
    private val onClick: () -> Unit
) : (View) -> Unit {

    override fun invoke(view: View) {
        // A timeout of 0 keeps the media controller shown until hidden explicitly
        videoView.brightcoveMediaController.showHideTimeout = 0
        videoView.brightcoveMediaController.show()
        // Runs only after show() has been called on the controller.
        onClick()
    }

}
