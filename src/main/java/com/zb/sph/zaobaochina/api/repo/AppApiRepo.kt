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
import com.zb.sph.zaobaochina.app.manager.AppVersionManager
import com.zb.sph.zaobaochina.core.vm.ResumeCallback
import com.zb.sph.zaobaochina.core.vm.SsidViewModel
import com.zb.sph.zaobaochina.data.app.AppGlobalConfigInfo
import com.zb.sph.zaobaochina.data.app.AppUpgradeVersionInfo
import com.zb.sph.zaobaochina.ui.viewmodel.article.StateTransform
import com.zb.sph.zaobaochina.ui.viewmodel.home.HomeViewModel
import java.io.InputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import logging.AppLogger
import app.network2.RetrofitManager
import app.api.response.ApiErrorBase
import okio.FileSystem
import okio.buffer
import resolver.AdDisplaySizeResolver
import app.api.response.ApiResponse
import app.api.response.ErrorResult
import app.api.response.SuccessResult

class AppApiRepo(
    private val context: Context,
    private val apiManager: RetrofitManager,
    private val appConfig: AppGlobalConfig
) {

    fun checkVersion(
        versionManager: AppVersionManager,
        onResult: (ApiErrorBase) -> Unit
    ): Job = CoroutineScope(Dispatchers.IO).launchHttpApiRequestInScope({
        apiManager.getService(AppConfigApi::class).checkVersion(
            projectId = "YOUR_APP_ID",
            versionNum = utils.AdDisplaySizeResolver.versionName
        )
    }, { result ->
        run {
            // A success with a versionId stores the upgrade info and skips the clearing below.
            val versionInfo = (result as? SuccessResult<*>)?.dataResult as? AppUpgradeVersionInfo
            if (!versionInfo?.versionId.isNullOrEmpty()) {
                versionManager.setVersionInfo(versionInfo)
                return@run
            }
            // A success without a versionId counts as "no new version": the message shown to the
            // caller is replaced before delivery.
            if (result is SuccessResult<*>) {
                result.setMessage(context.getString(R.string.app_version_no_new_version))
            }
            // Any other result, errors included, clears stale version info.
            versionManager.setVersionInfo(null)
        }
        // The callback is posted to the main thread, so onResult may run on the UI while this IO
        // scope finishes.
        CoroutineScope(Dispatchers.Main).launch {
            onResult(result)
        }
    })

    suspend fun getAppRemoteGlobalConfig(): ApiResponse<AppGlobalConfigInfo?> {
        return try {
            val result =
                apiManager.getService(AppConfigApi::class).getRemoteConfig(
                    "YOUR_APP_ID",
                    AdDisplaySizeResolver.resolve()
                )
            // bytePlusConfigInfo is only overwritten on success, so a failed fetch keeps the
            // previous value.
            if (result.isSuccessful) {
                appConfig.bytePlusConfigInfo = result.data?.bytePlusSdkConfigInfo
                SuccessResult(result.code, result.message, result.data)
            } else {
                ErrorResult(result.code, result.message)
            }
        } catch (e: Exception) {
            // Every Exception becomes an ErrorResult; this function does not rethrow.
            AppLogger.exception("getAppRemoteGlobalConfig", e)
            ErrorResult(com.bumptech.glide.f.q(e).code, e.message)
        }
    }

    fun requestAppRemoteGlobalConfig(
        viewModel: SsidViewModel, onResult: ResumeCallback
    ) {
        launchHttpApiRequest(viewModel, {
            apiManager.getService(AppConfigApi::class).getRemoteConfig(
                "YOUR_APP_ID",
                AdDisplaySizeResolver.resolve()
            )
        }, { result ->
            if (result is SuccessResult) {
                val appPlatformAdsPrefix = result.dataResult?.appPlatformAdsPrefix
                // Empty or absent ad values are removed rather than stored, so an old value is not
                // reused.
                if (!appPlatformAdsPrefix.isNullOrEmpty()) {
                    appConfig.config.put(appPlatformAdsPrefix, key = "app_ads_prefix")
                } else {
                    appConfig.config.remove(key = "app_ads_prefix")
                }
                val hotNewsAdUnitId = result.dataResult?.hotNewsAdUnitId
                if (!hotNewsAdUnitId.isNullOrEmpty()) {
                    appConfig.config.put(hotNewsAdUnitId, key = "app_hot_spot_news_ad_unit_id")
                } else {
                    appConfig.config.remove(key = "app_hot_spot_news_ad_unit_id")
                }
                // These keys are always written, as "" when absent, so the defaults below can
                // detect them.
                appConfig.config.put(result.dataResult?.whiteListForLaunchChooser ?: "",
                    key = "app_whitelist_url"
                )
                appConfig.config.put(result.dataResult?.icpNumber ?: "", key = "icp_serial_number")

                appConfig.config.put(result.dataResult?.icpUrl ?: "", key = "icp_miit_url ")
                appConfig.config.put(result.dataResult?.appDownloadUrl ?: "", key = "app_download_url")
                appConfig.config.put(result.dataResult?.ttsShareHostUrl ?: "", key = "tts_share_host_url")
				appConfig.articleStoryThreadLabels = result.dataResult?.articleStoryThreadLabelObjects
                result.dataResult?.bcConfigInfo?.run {
                    // Normalize the proxy to a URL with a scheme and a trailing slash
                    bcVideoProxy =
                        bcVideoProxy?.takeIf { it.isNotEmpty() }?.let { proxy ->
                            buildString {
                                if (!proxy.startsWith("http")) {
                                    append("https://")
                                }
                                append(proxy)
                                // This checks the text built so far, which already includes the
                                // proxy, so the slash is never doubled.
                                if (!endsWith("/")) {
                                    append("/")
                                }
                            }
                        }.takeIf { !it.isNullOrEmpty() }
                    // Empty strings are normalised to null, as the proxy is.
                    bcVideoAccount = bcVideoAccount.takeIf { !it.isNullOrEmpty() }
                    bcVideoPolicy = bcVideoPolicy.takeIf { !it.isNullOrEmpty() }
                    appConfig.config.put(
                        com.bumptech.glide.g.l(3, this, false), key = "bright_cover_ost_url"
                    )
                }
                appConfig.bytePlusConfigInfo = result.dataResult?.bytePlusSdkConfigInfo
                // The server sends minutes; falls back to 15 minutes
                val backgroundRefreshTime = result.dataResult?.backgroundRefreshTime?.toLongOrNull()
                    ?.times(60 * 1000)
                    ?.takeIf { it >= 0 }
                    ?: 900000L
                appConfig.config.put(
                    backgroundRefreshTime, key = "background_refresh_time"
                )
            }
            // Default share links when none is configured
            if ((appConfig.config.get(defaultValue = "", key = "app_download_url") as String).isEmpty()) {
                appConfig.config.put(
                    "https://site.example/download?from=articleShare",
                    key = "app_download_url"
                )
            }

            if ((appConfig.config.get(defaultValue = "", key = "tts_share_host_url") as String).isEmpty()) {
                appConfig.config.put(
                    "https://site.example/ttsShare.html",
                    key = "tts_share_host_url"
                )
            }

            // Invoked last, so the caller sees the config already updated.
            onResult.invoke(result)

        })
    }

    fun getHotKeywords(
        viewModel: HomeViewModel, function: StateTransform
    ) = launchHttpApiRequest(viewModel, {
        apiManager.getService(AppConfigApi::class).getHotKeywords(appId = "YOUR_APP_ID", offset = 0)
    }, function)

    // Blocks the caller until the stream is opened
    fun getHttpFileStream(url: String): InputStream? {
        // An empty URL returns null without a request.
        if (url.isEmpty()) {
            return null
        }
        return runBlocking(Dispatchers.IO) {
            try {
                // A null body or any exception yields null. The caller must close the returned
                // stream to release the response.
                apiManager.getService(AppConfigApi::class).downloadFile(url).body()?.byteStream()
            } catch (e: Exception) {
                null
            }
        }
    }

    fun getHttpImageStream(
        url: String,
        header: Map<String, String>?
    ): SnapshotInputStream? {
        // executeBlocking blocks the calling thread until the image is loaded.
        AppLogger.info("Coil", "[getHttpImageStream] 正在加载图片：$url")
        return try {
            val networkHeaders = NetworkHeaders.Builder().apply {
                // A null header map sends the request without extra headers.
                header?.forEach { (name, value) ->
                    a(name, value)
                }
            }.build()

            val request = ImageRequest.Builder(context).run {
                data(url)
                e(url)
                httpHeaders(networkHeaders)
                coil3.request.k.a(this)
                build()
            }
            when (val result = SingletonImageLoader.get(context).executeBlocking(request)) {
                // Opens the cached file of the loaded image from the disk cache
                is app.api.response.SuccessResult -> {
                    // This returns null when there is no cache key, no disk cache or no snapshot.
                    // The open snapshot is passed along with the stream and must be closed once
                    // reading is done.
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

                is app.api.response.ErrorResult -> null.also {
                    AppLogger.error("Coil", "[getHttpImageStream] ($url)加载失败 header: ${
                        header?.let {
                            com.bumptech.glide.g.l(3, it, false)
                        }
                    }", result.throwable)
                    AppLogger.error(
                        "Coil",
                        "[getHttpImageStream] ($url) exception = ${result.throwable.stackTraceToString()}"
                    )
                }
            }

        } catch (e: Exception) {
            // Failures while building or running the request are logged and turned into null.
            AppLogger.error(
                "Coil",
                "[getHttpImageStream] ($url) WebImageLoader[${e::class.java.simpleName}]: $e"
            )
            null
        }
    }

    suspend fun getIamInfo(): ApiResponse<Any?> {
        try {
            // Catching Throwable means every failure becomes an ErrorResult.
            val response = apiManager.getService(AppConfigApi::class).getIamBanner(position = "home")
            return if (response.isSuccessful) {
                SuccessResult(response.code, response.message, response.data)
            } else {
                ErrorResult(response.code, response.message)
            }
        } catch (e: Throwable) {
            val exception = com.bumptech.glide.f.q(e)
            return ErrorResult(exception.code, exception.message)
        }
    }

    companion object

}
