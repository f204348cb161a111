/*
 * Bridges Brightcove's VideoListener to two lambdas. Success receives the video as given, possibly
 * null. Failure receives a built message and the error list, matching FetchVideoErrorCallback's
 * shape.
 */
package com.zb.sph.zaobaochina.utils.io.video

import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video

class VideoFetchListener(
    private val successHandler: (video: Video?) -> Unit,
    private val failureHandler: (message: String, error: List<CatalogError>) -> Unit
) : VideoListener() {

    override fun onError(errors: List<CatalogError>) {
        // The base handling runs before the failure lambda.
        super.onError(errors)
        failureHandler.invoke("Error: Get Video Resources Failed, errors: $errors", errors)
    }

    override fun onVideo(video: Video?) {
        this.successHandler.invoke(video)
    }
}
