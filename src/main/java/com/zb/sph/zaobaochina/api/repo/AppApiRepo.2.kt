/*
 * Wraps HttpApiManager services for app-level requests. The version check and the remote-config
 * request both send the same channel id and display size to AppConfigApi, and hot keywords come
 * from newsApi. File downloads are bridged from a Retrofit Call into a suspending InputStream.
 * notifyVersionCheckResult moves to the main dispatcher before it calls its callback.
 */
package com.zb.sph.zaobaochina.api.repo

import app.ad.AdDisplaySizeResolver
import app.api.AppConfigApi
import app.api.response.ApiErrorBase
import app.api.response.ApiResponse
import app.download.FileDownloadApi
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class AppApiRepo(private val apiManager: HttpApiManager) {

    /**
     * 校对版本更新情况
     */
    suspend fun checkVersion(): ApiResponse {
        return apiManager
            .getService(AppConfigApi::class)
            .checkVersion(
                CHANNEL_ID,
                AdDisplaySizeResolver.getDisplaySize()
            )
    }

    suspend fun notifyVersionCheckResult(result: ApiErrorBase, callback: (ApiErrorBase) -> Unit) {
        // The callback runs on the main thread, and the caller stays suspended until the callback
        // returns.
        withContext(Dispatchers.Main) {
            callback(result)
        }
    }

    /**
     * 获取APP的各种远程配置
     */
    suspend fun getAppRemoteGlobalConfig(): ApiResponse {
        return apiManager
            .getService(AppConfigApi::class)
            .getRemoteConfig(
                CHANNEL_ID,
                AdDisplaySizeResolver.getDisplaySize()
            )
    }

    /**
     * 获取热门关键词
     */
    suspend fun getHotKeywords(): ApiResponse {
        return apiManager.newsApi.discoverSearchKeywords()
    }

    /**
     * 下载文件
     */
    suspend fun getHttpFileStream(fileUrl: String, headers: Map<String, String>?): InputStream {
        return withContext(Dispatchers.IO) {
            // Suspends until ResumingCallback resumes the continuation. Because enqueue is
            // asynchronous, the IO context only covers building and starting the call.
            suspendCancellableCoroutine { continuation ->
                val caller = apiManager.getService(FileDownloadApi::class).downloadFile(fileUrl, headers ?: emptyMap())
                // Sets a 60000 ms (60 s) limit on the whole call. It is set before enqueue so that
                // it applies from the start.
                caller.timeout().timeout(60000L, TimeUnit.MILLISECONDS)
                caller.enqueue(ResumingCallback(continuation))
            }
        }
    }

    companion object {
        /**
         * The same id is sent by both checkVersion and getAppRemoteGlobalConfig.
         */
        private const val CHANNEL_ID = "1498572169728925698"
    }
}
