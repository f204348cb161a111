/*
 * Forwards catalog lookup errors unchanged to the listener's onError callback.
 */
package com.sg.selsadex.utils.io.video

import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener

/**
 * 错误回调：通知listener
 */
internal fun notifyCatalogError(listener: VideoListener, errors: List<CatalogError>) {
    listener.onError(errors)
}
