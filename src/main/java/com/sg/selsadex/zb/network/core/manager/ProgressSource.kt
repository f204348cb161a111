package com.sg.selsadex.zb.network.core.manager

import app.log.NetworkLogUtils

import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource

/**
 * Counts the bytes read from [delegate] and reports them to the owning body's progress callback.
 */
class ProgressSource(
    delegate: BufferedSource, private val totalLength: Long,
    private val progressBody: ProgressResponseBody
) : ForwardingSource(delegate) {
    private var totalBytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val bytesRead = super.read(sink, byteCount)

        // -1 marks the end of the stream
        if (bytesRead == -1L) {
            // At end of stream the count is set to totalLength, so the last report shows read
            // equal to total.
            totalBytesRead = totalLength
        } else {
            totalBytesRead += bytesRead
        }

        // Runs on every read, including the final -1 read.
        progressBody.onProgress(totalLength, totalBytesRead)

        NetworkLogUtils.logInfo("FileDownloader", "下载进度值：$totalBytesRead = $totalLength")
        return bytesRead;
    }
}
