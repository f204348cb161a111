/*
 * Fills Coil's memory and disk caches with every non-empty icon URL of the stored news columns.
 * Nothing happens when no column info is stored.
 */
package com.zb.sph.zaobaochina.ui.viewmodel.guide

import coil3.ImageLoader
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.allowHardware

internal suspend fun LauncherViewModel.preloadColumnIcons() {
    val imageLoader = ImageLoader.Builder(context).build()
    val columns = appConfig.loadAppNewsColumnInfos() ?: return
    columns.forEach { column ->
        column.allIcons.forEach { url ->
            if (url.isNullOrEmpty()) {
                return@forEach
            }
            val requestBuilder = ImageRequest.Builder(context)
            requestBuilder.data(url)
            requestBuilder.memoryCachePolicy(CachePolicy.ENABLED)
            requestBuilder.diskCachePolicy(CachePolicy.ENABLED)
            requestBuilder.allowHardware(false)
            // execute suspends until each image finishes, so the icons load one after another.
            imageLoader.execute(requestBuilder.build())
        }
    }
}
