package com.zb.sph.zaobaochina.ui.router

import android.content.Context
import androidx.core.net.toUri
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.config.AppGlobalConfig
import com.zb.sph.zaobaochina.data.web.WebContentType
import logging.AppLogger
import app.util.ContextUtils

/**
 * Removes the top entry and pushes Home if that left the stack empty, so a pop never leaves the
 * stack empty. An already empty stack is left untouched.
 */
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
    // Caps runs of article pages. When the top three entries are all ArticleDetail, one of them is
    // removed before the push, so the run stays at three.
    if ((this.size) >= 3) {
        val lastThreeItems = this.takeLast(3)

        val item1 = lastThreeItems[0]
        val item2 = lastThreeItems[1]
        val item3 = lastThreeItems[2]

        if (item1 is AppNavRouter.ArticleDetail && item2 is AppNavRouter.ArticleDetail && item3 is AppNavRouter.ArticleDetail) {
            // The finally block makes sure the new route is pushed even if the removal throws.
            try {
                if (this.contains(item1)) {
                    this.remove(item1)
                }
            } finally {
                this.pushRoute(route)
            }

        } else {
            this.pushRoute(route)
        }

    } else {
        this.pushRoute(route)
    }
}

fun NavBackStack<NavKey>.openWebPage(context: Context, route: AppNavRouter.WebPage) {
    val webContentType = route.webContentType

    // Content that is not a URL always opens as its own page, with no scheme handling.
    if (webContentType !is WebContentType.Url) {
        this.pushRoute(route)
        return
    }

    val pushWebPageRoute: (webContentType: WebContentType, fullscreen: Boolean) -> Unit = push@{ wct, fs ->
        this.pushRoute(AppNavRouter.WebPage(wct, fs))
    }

    val fullScreen = route.fullscreen
    val sceneId = route.sceneId

    if (webContentType is WebContentType.Url) {
        val urlStr = webContentType.content
        // mailto and tel links go to the system instead of a page. Only the first comma-separated
        // target is used, so "tel:123,456" dials "123".
        if (urlStr != null && Regex("^(mailto|tel):.+").matches(urlStr)) {
            val uri = urlStr.takeIf { it.isNotEmpty() }?.toUri()
            if (uri?.scheme == "mailto") {
                val recipient =  urlStr.substring(urlStr.indexOf(":") + 1).split(",").first()
                ContextUtils.sendEmail(
                    context,
                    recipient,
                    subject = null,
                    content = null
                )
                return
            } else if (uri?.scheme == "tel") {
                val phone = urlStr.substring(urlStr.indexOf(":") + 1).split(",").first()
                ContextUtils.dialPhone(context, phoneNumber = phone)
                return
            }
        } else if (urlStr?.toUri()?.scheme == "tactical") {
            AppGlobalConfig.setDeeplinkUri2(urlStr)
            return
        }
    }

    val onAddNewPage: (WebContentType, Boolean) -> Unit = { wct, fs ->
        pushWebPageRoute(wct, fs)
    }

    if (webContentType is WebContentType.Url) {
        val urlStr = webContentType.content
        // A null or empty URL skips WebUrlRouter and opens a page with the content as given.
        if (urlStr.isNullOrEmpty()) {
            onAddNewPage(webContentType, fullScreen)
            return
        }
        WebUrlRouter.openWebUrl(
            context = context,
            content = webContentType,
            sceneId = sceneId,
            onAddNewRoute = { wct -> onAddNewPage(wct, fullScreen) }
        )
    } else {
        onAddNewPage(webContentType, fullScreen)
    }
}

/**
 * Drops every TTS-marked route and pushes Home if nothing is left. Otherwise, when the top two
 * entries are the same article with the same gallery ids, the lower copy is removed. Those copies
 * can end up adjacent once a TTS page between them is gone.
 */
fun NavBackStack<NavKey>.removeAllTtsPageRoutes() {
    AppLogger.e("AppNavigator", "call removeAllTTSPageRoutes")
    this.removeAll { route -> route is NavRouteMarkerForTTSPage }
    if (this.isEmpty()) {
        this.pushRoute(AppNavRouter.Home())
    } else {
        val lastItem = this.last()
        val secondLastRoute = this.getOrNull(index = this.lastIndex - 1)
        if (secondLastRoute is AppNavRouter.ArticleDetail && lastItem is AppNavRouter.ArticleDetail) {
            if (lastItem.articleId == secondLastRoute.articleId) {
                val lastItemGalleryIds = lastItem.articleInfoList?.joinToString(",") { it.articleGalleryIds }
                val secLastItemGalleryIds = secondLastRoute.articleInfoList?.joinToString(",") { it.articleGalleryIds }
                if (lastItemGalleryIds == secLastItemGalleryIds) {
                    this.remove(element = secondLastRoute)
                }
            }
        }
    }
}

/**
 * Same as popAndEnsureHome, but the fallback is Launcher.
 */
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
    // Launcher is added only when this call emptied a non-empty stack. An already empty stack
    // stays empty.
    if (this.isEmpty() && oldSize > 0) {
        this.add(AppNavRouter.Launcher)
    }
}
