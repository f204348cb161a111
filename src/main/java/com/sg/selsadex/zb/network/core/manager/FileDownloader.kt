package com.sg.selsadex.zb.network.core.manager

import java.io.File
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import okio.buffer
import okio.sink

/**
 * Downloads one URL into a file on the IO dispatcher, reporting progress (through
 * [ProgressInterceptor]), success, failure or cancellation to the listener of the running download.
 */
class FileDownloader {

    @Volatile
    private var listener: DownloadListener? = null

    @Volatile
    private var call: Call? = null

    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor(ProgressInterceptor { total, read ->
                listener?.onProgress(total, read)
            })
            .connectTimeout(5L, TimeUnit.SECONDS)
            .build()
    }

    /**
     * Starts downloading [url] into [file], replacing the file's content; a download still running
     * is cancelled first.
     */
    fun download(url: String, file: File, listener: DownloadListener?) {
        cancel()
        this.listener = listener
        val newCall = client.newCall(Request.Builder().url(url).build())
        call = newCall
        CoroutineScope(Dispatchers.IO).launch {
            try {
                newCall.execute().use { response ->
                    if (!response.isSuccessful) {
                        listener?.onError("HTTP ${response.code}")
                        return@launch
                    }
                    file.parentFile?.mkdirs()
                    file.sink().buffer().use { sink -> sink.writeAll(response.body.source()) }
                }
                listener?.onSuccess(file)
            } catch (e: IOException) {
                // A cancelled call fails with an IOException too; it is reported as a cancellation.
                if (newCall.isCanceled()) {
                    listener?.onCancel()
                } else {
                    listener?.onError(e.message ?: e.toString())
                }
            }
        }
    }

    /**
     * Cancels the running download, if any; its listener then receives onCancel.
     */
    fun cancel() {
        call?.cancel()
        call = null
    }
}
