/*
 * A Function0 whose index picks what it builds or looks up from the stored Context: image disk and
 * memory caches, the app config, a WebView asset loader, analytics objects or a video player
 * state. Index 3 opens the feedback route and returns Unit. Any index outside 0 to 9 yields a new
 * VideoPlayerState. The class keeps no result between calls.
 */
package com.zb.sph.zaobaochina.app

import app.analytics3.AnalyticsLocator
import android.content.Context
import androidx.webkit.WebViewAssetLoader
import coil3.disk.DiskCache
import coil3.memory.MemoryCache
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter
import com.zb.sph.zaobaochina.ui.widget.videoplayer.VideoPlayerState
import okio.Path.Companion.toOkioPath
import app.analytics2.AnalyticsTrackerLocator

class ProviderFunction(private val context: Context, private val index: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        when(index) {
            0 -> {
                // 图片磁盘缓存
                // Images are cached in an image_cache folder under the app cache directory, which
                // the system may clear when storage is low.
                return DiskCache.Builder()
                    .directory(context.getCacheDir().resolve("image_cache").toOkioPath())
                    .build()
            }
            // The 0.25 caps the cache at a quarter of the memory size the library derives for this
            // context.
            1 -> {
                // 图片内存缓存
                return MemoryCache.Builder().maxSizePercent(context, 0.25).build()
            }
            // Indices 2 and 7, 5 and 9, and 6 and 8 each run the same lookup.
            2 -> return DeepLinkHelper.getAppGlobalConfig(context)
            // The only branch without a return, so after opening the route it falls through to the
            // Unit below.
            3 -> AppNavigatorRouteCompanion.openRoute(context, AppNavRouter.Feedback())
            // Serves files from the APK's assets folder under the /assets/ path.
            4 -> return WebViewAssetLoader.Builder()
                    .addPathHandler(
                        "/assets/",
                        WebViewAssetLoader.AssetsPathHandler(context)
                    )
                    .build()

            5 -> return AnalyticsLocator.fromContext(context)
            6 -> return AnalyticsTrackerLocator.getStatisticsTracker(context)
            7 -> return DeepLinkHelper.getAppGlobalConfig(context)
            8 -> return AnalyticsTrackerLocator.getStatisticsTracker(context)
            9 -> return AnalyticsLocator.fromContext(context)
            else -> return VideoPlayerState(context)
        }
        return Unit
    }
}
