/*
 * Fetches app-wide remote configuration and downloads files and images over HTTP, storing the
 * results in the shared AppGlobalConfig. Remote config is loaded two ways: the suspend call only
 * records the BytePlus settings and returns the result, while fetch runs in a ViewModel scope,
 * writes each remote field into appConfig.config, fills default share links and then calls back.
 * The two stream helpers block the calling thread: one through runBlocking on the IO dispatcher,
 * the other through Coil's executeBlocking, and they return null instead of throwing.
 */
package com.zb.sph.zaobaochina.api.repo

import android.content.Context
import app.api.AppConfigApi
import coil3.SingletonImageLoader
import coil3.executeBlocking
import coil3.network.NetworkHeaders
import coil3.network.httpHeaders
import coil3.request.ImageRequest
import com.sg.selsadex.zb.network.core.launchHttpApiRequest
import com.sg.selsadex.zb.network.core.launchHttpApiRequestInScope
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.core.vm.ResumeCallback
import com.zb.sph.zaobaochina.data.app.AppGlobalConfigInfo
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import androidx.lifecycle.ViewModel
import app.api.response.ApiErrorBase
import app.download.FileDownloadApi
import com.google.gson.Gson
import com.sg.selsadex.zb.network.core.manager.HttpApiManager
import com.sg.selsadex.zb.network.core.toHttpApiException
import java.io.InputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import okio.FileSystem
import okio.buffer
import utils.AdDisplaySizeResolver
import app.api.response.ApiResponse
import app.api.response.ErrorResult
import app.api.response.SuccessResult

class AppApiRepo(
    internal val context: Context,
    internal val apiManager: HttpApiManager,
    private val appConfig: AppGlobalConfig
) {

    /**
     * Returns SuccessResult or ErrorResult rather than throwing; on success it stores only the
     * BytePlus settings and leaves the other config keys untouched.
     */
    suspend fun getAppRemoteGlobalConfig(): ApiErrorBase {
        return try {
            val result =
                apiManager.getService(AppConfigApi::class).getRemoteConfig(
                    "YOUR_APP_ID",
                    AdDisplaySizeResolver.versionName
                )
            if (result.isSuccessful) {
                appConfig.bytePlusConfigInfo = result.data?.bytePlusSdkConfigInfo
                SuccessResult(result.code, result.message, result.data)
            } else {
                ErrorResult(result.code, result.message)
            }
        } catch (e: Exception) {
            // Every Exception except cancellation becomes an ErrorResult.
            if (e is CancellationException) throw e
            AppLogger.exception("getAppRemoteGlobalConfig", e)
            // The code comes from the converted exception but the message from the original one,
            // unlike getIamInfo, which takes both from the converted exception.
            ErrorResult(e.toHttpApiException().code, e.message)
        }
    }

    fun fetch(
        viewModel: ViewModel, onResult: ResumeCallback
    ) {
        viewModel.launchHttpApiRequest({
            apiManager.getService(AppConfigApi::class).getRemoteConfig(
                "YOUR_APP_ID",
                AdDisplaySizeResolver.versionName
            )
        }, { result ->
            if (result is SuccessResult<*>) {
                // A null dataResult gives a null remote, so every field read below falls back to
                // null or its default.
                val remote = result.dataResult as AppGlobalConfigInfo?
                val appPlatformAdsPrefix = remote?.appPlatformAdsPrefix
                // A null or empty prefix removes the stored key, so a value from an earlier fetch
                // does not outlive the server clearing it.
                if (!appPlatformAdsPrefix.isNullOrEmpty()) {
                    appConfig.config.write(appPlatformAdsPrefix, name = "app_ads_prefix")
                } else {
                    appConfig.config.remove(name = "app_ads_prefix")
                }
                val hotNewsAdUnitId = remote?.hotNewsAdUnitId
                if (!hotNewsAdUnitId.isNullOrEmpty()) {
                    appConfig.config.write(hotNewsAdUnitId, name = "app_hot_spot_news_ad_unit_id")
                } else {
                    appConfig.config.remove(name = "app_hot_spot_news_ad_unit_id")
                }
                // These keys are always written, with an empty string when the field is missing,
                // which overwrites any earlier value.
                appConfig.config.write(remote?.whiteListForLaunchChooser ?: "",
                    name = "app_whitelist_url"
                )
                appConfig.config.write(remote?.icpNumber ?: "", name = "icp_serial_number")

                appConfig.config.write(remote?.icpUrl ?: "", name = "icp_miit_url ")
                appConfig.config.write(remote?.appDownloadUrl ?: "", name = "app_download_url")
                appConfig.config.write(remote?.ttsShareHostUrl ?: "", name = "tts_share_host_url")
				appConfig.setArticleStoryThreadLabels(remote?.articleStoryThreadLabelObjects)
                remote?.bcConfigInfo?.run {
                    // Normalize the proxy to a URL with a scheme and a trailing slash
                    bcVideoProxy =
                        bcVideoProxy?.takeIf { it.isNotEmpty() }?.let { proxy ->
                            buildString {
                                if (!proxy.startsWith("http")) {
                                    append("https://")
                                }
                                append(proxy)
                                if (!endsWith("/")) {
                                    append("/")
                                }
                            }
                        }.takeIf { !it.isNullOrEmpty() }
                    // Empty strings become null here, and Gson omits null fields by default when
                    // serializing.
                    bcVideoAccount = bcVideoAccount.takeIf { !it.isNullOrEmpty() }
                    bcVideoPolicy = bcVideoPolicy.takeIf { !it.isNullOrEmpty() }
                    // The whole normalized bcConfigInfo object is stored as one JSON string.
                    appConfig.config.write(
                        Gson().toJson(this), name = "bright_cover_ost_url"
                    )
                }
                appConfig.bytePlusConfigInfo = remote?.bytePlusSdkConfigInfo
                // The server sends minutes; falls back to 15 minutes
                val backgroundRefreshTime = remote?.backgroundRefreshTime?.toLongOrNull()
                    ?.times(60 * 1000)
                    ?.takeIf { it >= 0 }
                    ?: 900000L
                // For example, "10" gives 600000 ms; "abc", a missing value or "-5", which gives
                // -300000 and fails the check, all give 900000.
                appConfig.config.write(
                    backgroundRefreshTime, name = "background_refresh_time"
                )
            }
            // Default share links when none is configured
            if ((appConfig.config.get(defaultValue = "", name = "app_download_url") as String).isEmpty()) {
                // This check sits outside the success branch, so a failed request still leaves a
                // usable download link.
                appConfig.config.write(
                    "https://site.example/download?from=articleShare",
                    name = "app_download_url"
                )
            }

            if ((appConfig.config.get(defaultValue = "", name = "tts_share_host_url") as String).isEmpty()) {
                appConfig.config.write(
                    "https://site.example/ttsShare.html",
                    name = "tts_share_host_url"
                )
            }

            // Called after all writes and defaults, so the callback sees the updated config
            // whether the request succeeded or failed.
            onResult.invoke(result)

        })
    }

    /**
     * The caller's function is passed straight through as the result handler, so nothing is stored
     * or changed here.
     */
    fun getHotKeywords(
        viewModel: ViewModel, function: (ApiErrorBase) -> Unit
    ) = viewModel.launchHttpApiRequest({ apiManager.getNewsApi().discoverSearchKeywords() }, function)

    // Blocks the caller until the stream is opened
    fun getHttpFileStream(url: String): InputStream? {
        // An empty URL returns null without making any request.
        if (url.isEmpty()) {
            return null
        }
        return runBlocking(Dispatchers.IO) {
            try {
                // execute() runs the call synchronously; a null body or any exception yields null,
                // and the returned stream is left open for the caller.
                apiManager.getService(FileDownloadApi::class).downloadFile(url, emptyMap()).execute().body()?.byteStream()
            } catch (e: Exception) {
                null
            }
        }
    }

    /**
     * Loads the image through Coil's singleton loader so that it lands in the disk cache, then
     * returns a stream over the cached file rather than over the decoded image.
     */
    fun getHttpImageStream(
        url: String,
        header: Map<String, String>?
    ): SnapshotInputStream? {
        AppLogger.info("Coil", "[getHttpImageStream] 正在加载图片：$url")
        return try {
            val networkHeaders = NetworkHeaders.Builder().apply {
                header?.forEach { (name, value) ->
                    add(name, value)
                }
            }.build()

            val request = ImageRequest.Builder(context).run {
                data(url)
                // The cache key is the URL itself, so the same URL reuses one disk entry whatever
                // headers are sent.
                diskCacheKey(url)
                httpHeaders(networkHeaders)
                build()
            }
            // executeBlocking holds the current thread until the load finishes.
            when (val result = SingletonImageLoader.get(context).executeBlocking(request)) {
                // Opens the cached file of the loaded image from the disk cache
                is coil3.request.SuccessResult -> {
                    // A missing diskCacheKey, a loader without a disk cache, or an absent cache
                    // entry all lead to null; the snapshot is handed to SnapshotInputStream with
                    // the stream instead of being closed here.
                    SingletonImageLoader.get(context).diskCache?.openSnapshot(
                        result.diskCacheKey ?: return null
                    )?.let { snapshot ->
                        SnapshotInputStream(
                            FileSystem.SYSTEM.source(snapshot.data).buffer().inputStream(),
                            snapshot
                        ).also {
                            AppLogger.info("Coil", "[getHttpImageStream] 加载图片成功: $url")
                        }
                    }
                }

                is coil3.request.ErrorResult -> null.also {
                    // The headers are logged as JSON, or as null when none were given, next to the
                    // load failure.
                    AppLogger.error("Coil", "[getHttpImageStream] ($url)加载失败 header: ${
                        header?.let {
                            Gson().toJson(it)
                        }
                    }", result.throwable)
                    AppLogger.error(
                        "Coil",
                        "[getHttpImageStream] ($url) exception = ${result.throwable.stackTraceToString()}"
                    )
                }
            }

        } catch (e: Exception) {
            // Exceptions from building the request or from the loader are logged with their class
            // name and turned into null.
            AppLogger.error(
                "Coil",
                "[getHttpImageStream] ($url) WebImageLoader[${e::class.java.simpleName}]: $e"
            )
            null
        }
    }

    suspend fun getIamInfo(): ApiErrorBase {
        try {
            // Catching Throwable means every failure except cancellation becomes an ErrorResult.
            val response = apiManager.getService(AppConfigApi::class).getIamBanner(section = "home")
            return if (response.isSuccessful) {
                SuccessResult(response.code, response.message, response.data)
            } else {
                ErrorResult(response.code, response.message)
            }
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            // Any failure other than cancellation becomes an ErrorResult built entirely from the
            // converted exception.
            val exception = e.toHttpApiException()
            return ErrorResult(exception.code, exception.message)
        }
    }

    companion object

}
