/*
 * Extension functions that push, pop and remove routes on a Navigation 3 back stack while keeping
 * it from being left empty. Pops and predicate removals refill a stack they emptied with Home or
 * Launcher. pushArticleDetail caps runs of article detail routes. removeAllTtsPageRoutes strips
 * TTS page routes and then drops a duplicated article detail entry just below the top.
 */
@file:JvmName("AppNavigatorKt")
@file:JvmMultifileClass

package com.zb.sph.zaobaochina.ui.router

import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import logging.AppLogger

fun NavBackStack<NavKey>.popAndEnsureHome() {
    if (this.isNotEmpty()) {
        this.removeLast()
        if (this.isEmpty()) {
            this.add(AppNavRouter.Home())
        }
    }
}

fun NavBackStack<NavKey>.pushRoute(route: AppNavRouter): Boolean {
    return this.add(route)
}

fun NavBackStack<NavKey>.pushArticleDetail(route: AppNavRouter.ArticleDetail) {
    // When the top three entries are all ArticleDetail, the oldest of them is removed before
    // pushing, so [Home, A1, A2, A3] becomes [Home, A2, A3, new].
    if ((this.size) >= 3) {
        val lastThreeItems = this.takeLast(3)

        val item1 = lastThreeItems[0]
        val item2 = lastThreeItems[1]
        val item3 = lastThreeItems[2]

        if (item1 is AppNavRouter.ArticleDetail && item2 is AppNavRouter.ArticleDetail && item3 is AppNavRouter.ArticleDetail) {
            try {
                if (this.contains(item1)) {
                    this.remove(item1)
                }
            } finally {
                // Inside finally, so the new route is pushed even if the removal throws.
                this.pushRoute(route)
            }

        } else {
            this.pushRoute(route)
        }

    } else {
        this.pushRoute(route)
    }
}

fun NavBackStack<NavKey>.removeAllTtsPageRoutes() {
    AppLogger.e("AppNavigator", "call removeAllTTSPageRoutes")
    this.removeAll { route -> route is NavRouteMarkerForTTSPage }
    if (this.isEmpty()) {
        this.pushRoute(AppNavRouter.Home())
    } else {
        val lastItem = this.last()
        // getOrNull returns null when one entry remains (index -1), which skips the duplicate
        // check.
        val secondLastRoute = this.getOrNull(index = this.lastIndex - 1)
        if (secondLastRoute is AppNavRouter.ArticleDetail && lastItem is AppNavRouter.ArticleDetail) {
            if (lastItem.articleId == secondLastRoute.articleId) {
                // Duplicates need equal article ids and equal comma-joined document id lists; two
                // null lists also count as equal.
                val lastItemGalleryIds = lastItem.articleInfoList?.joinToString(",") { it.documentId.orEmpty() }
                val secLastItemGalleryIds = secondLastRoute.articleInfoList?.joinToString(",") { it.documentId.orEmpty() }
                if (lastItemGalleryIds == secLastItemGalleryIds) {
                    this.remove(element = secondLastRoute)
                }
            }
        }
    }
}

fun NavBackStack<NavKey>.popAndEnsureLauncher() {
    if (this.isNotEmpty()) {
        this.removeLast()
        if (this.isEmpty()) {
            this.add(AppNavRouter.Launcher)
        }
    }
}

fun NavBackStack<NavKey>.removeRoutesWhere(predicate: (NavKey) -> Boolean) {
    val oldSize = this.size
    this.removeAll(predicate)
    // An already empty stack stays empty; only a stack this call emptied gets Launcher.
    if (this.isEmpty() && oldSize > 0) {
        this.add(AppNavRouter.Launcher)
    }
}
