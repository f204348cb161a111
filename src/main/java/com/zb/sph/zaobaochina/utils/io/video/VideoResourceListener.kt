/*
 * Used by getVideoWithNetworkCheck to split catalog results into an error callback taking a
 * message and a success callback taking a non-null video.
 */
package com.zb.sph.zaobaochina.utils.io.video

import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.model.Video

class VideoResourceListener(
    private val errorHandler: (message: String) -> Unit,
    private val successHandler: (video: Video) -> Unit
) : VideoListener() {
    override fun onError(errors: List<CatalogError>) {
        super.onError(errors)
        this.errorHandler("Error: Get Video Resources Failed, $errors ")
    }

    override fun onVideo(video: Video?) {
        // A null video is reported as an error, so successHandler never receives null.
        if (video == null) {
            this.errorHandler("Error: Cannot Get Video Resources")
            return
        }
        this.successHandler(video)
    }
}
