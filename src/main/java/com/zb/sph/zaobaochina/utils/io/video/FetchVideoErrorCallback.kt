/*
 * Adapts a catalog failure into a coroutine failure: invoking it resumes the suspended
 * continuation with a FetchVideoException that carries the message and a copy of the errors.
 */
package com.zb.sph.zaobaochina.utils.io.video

import com.brightcove.player.edge.CatalogError
import com.brightcove.player.model.Video
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class FetchVideoErrorCallback(private val cnt: CancellableContinuation<Video?>) : Function2<String, List<CatalogError>, Unit> {
    override fun invoke(message: String, error: List<CatalogError>) {
        cnt.resumeWithException(BrightCoveVideoUtils.FetchVideoException(message, error.toList()))
    }
}
