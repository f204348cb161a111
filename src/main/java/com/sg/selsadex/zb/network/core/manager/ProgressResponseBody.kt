/*
 * Wraps a response body so that reading its source reports progress to onProgress, while the
 * content type and length come from the wrapped body.
 */
package com.sg.selsadex.zb.network.core.manager

import okhttp3.MediaType
import okhttp3.ResponseBody

import okio.BufferedSource
import okio.buffer

class ProgressResponseBody(
    private val responseBody: ResponseBody?,
    val onProgress: (totalLength: Long, totalBytesRead: Long) -> Unit
) : ResponseBody() {

    private var bufferedSource: BufferedSource? = null

    override fun contentType(): MediaType? = responseBody?.contentType()

    override fun contentLength(): Long = responseBody?.contentLength() ?: 0

    /**
     * Built on first call and cached, so every later call shares one byte count; with no wrapped
     * body the !! throws.
     */
    override fun source(): BufferedSource =
        bufferedSource ?: responseBody?.source()?.let {
            ProgressSource(it, contentLength(), this).buffer().also { bufferedSource = it }
        }!!
}
