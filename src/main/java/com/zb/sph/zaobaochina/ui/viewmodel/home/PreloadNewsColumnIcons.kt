package com.zb.sph.zaobaochina.ui.viewmodel.home

import coil3.e0_2
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.l_2
import com.zb.sph.zaobaochina.app.SphApplication
import com.zb.sph.zaobaochina.data.news.list.NewsColumnInfo

internal suspend fun HomeMainViewModel.preloadNewsColumnIcons() {
    // Throws ClassCastException if the application is not SphApplication.
    val appContext =
        getContext().applicationContext as SphApplication
    val imageLoader =
        e0_2.a(appContext)
    // Missing column infos end the preload before any request is made.
    val bannerImages =
        getAppConfig().loadAppNewsColumnInfos()?.flatMap { item: NewsColumnInfo ->
            item.allIcons
        } ?: return

    bannerImages.forEach { imageUrl ->
        if (imageUrl.isNullOrEmpty()) return@forEach
        val request: ImageRequest =
            ImageRequest.Builder(getContext())
                .data(imageUrl)
                .memoryCachePolicy(CachePolicy.ENABLED)
                .diskCachePolicy(CachePolicy.ENABLED)
                .networkCachePolicy(CachePolicy.ENABLED)
                .also { l_2.a(it) }
                .build()
        // execute suspends per request, so icons load one at a time into memory and disk caches.
        imageLoader.execute(request)
    }
}
