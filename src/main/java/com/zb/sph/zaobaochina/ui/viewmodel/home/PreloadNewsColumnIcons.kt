/*
 * Fills Coil's shared image loader with every news column icon from the app config, so pages find
 * them in the memory and disk caches.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.home

import coil3.SingletonImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

internal suspend fun HomeMainViewModel.preloadNewsColumnIcons() {
    // The app-wide image loader, so the icons land in the caches the pages read.
    val appContext = context.applicationContext
    val imageLoader =
        SingletonImageLoader.get(appContext)
    // A null column list ends the preload; otherwise each column's icons are merged into one list.
    val bannerImages =
        appConfig.loadAppNewsColumnInfos()?.flatMap { item: NewsColumnInfo ->
            item.allIcons
        } ?: return

    bannerImages.forEach { imageUrl ->
        if (imageUrl.isNullOrEmpty()) return@forEach
        val request: ImageRequest =
            ImageRequest.Builder(context)
                .data(imageUrl)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .allowHardware(false)
                .build()
        // execute suspends until each request finishes, so icons load one at a time, in list
        // order.
        imageLoader.execute(request)
    }
}
