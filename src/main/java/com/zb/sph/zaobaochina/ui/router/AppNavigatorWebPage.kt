/*
 * Opens a web-page route by what its content is. Content other than a URL is pushed unchanged.
 * Mailto and tel links go to the mail or dialer app, and tactical links go to DeepLinkHelper; none
 * of these pushes a page. Any other URL goes to WebUrlRouter, whose fallback pushes a new WebPage.
 * The two file annotations make Java see this function as part of the AppNavigatorKt class.
 */
@file:JvmName("AppNavigatorKt")
@file:JvmMultifileClass

package com.zb.sph.zaobaochina.ui.router

import android.content.Context
import androidx.core.net.toUri
import androidx.navigation3.runtime.NavBackStack
import androidx.navigation3.runtime.NavKey
import com.zb.sph.zaobaochina.app.config.DeepLinkHelper
import com.zb.sph.zaobaochina.data.web.WebContentType
import app.util.ContextUtils

// openWebPage of AppNavigatorKt, in a file of its own: it waits on WebUrlRouter, the stack
// operations beside it do not.
fun NavBackStack<NavKey>.openWebPage(context: Context, route: AppNavRouter.WebPage) {
    val webContentType = route.webContentType

    // The route is pushed as is, so its fullscreen flag and sceneId are kept.
    if (webContentType !is WebContentType.Url) {
        this.pushRoute(route)
        return
    }

    // The fallback page is built only from the content and fullscreen flag; sceneId reaches
    // WebUrlRouter alone.
    val pushWebPageRoute: (webContentType: WebContentType, fullscreen: Boolean) -> Unit = push@{ wct, fs ->
        this.pushRoute(AppNavRouter.WebPage(wct, fs))
    }

    val fullScreen = route.isFullscreen
    val sceneId = route.sceneId

    if (webContentType is WebContentType.Url) {
        val urlStr = webContentType.content
        // The regex needs at least one character after the colon, so a bare "mailto:" skips this
        // branch and is routed as a web URL below.
        if (urlStr != null && Regex("^(mailto|tel):.+").matches(urlStr)) {
            val uri = urlStr.takeIf { it.isNotEmpty() }?.toUri()
            if (uri?.scheme == "mailto") {
                // Takes the text after the first colon, cut at the first comma: "mailto:A,B" mails
                // only A, with no subject or body.
                val recipient =  urlStr.substring(urlStr.indexOf(":") + 1).split(",").first()
                ContextUtils.sendEmail(
                    context,
                    recipient,
                    subject = null,
                    text = null
                )
                return
            } else if (uri?.scheme == "tel") {
                // The same cut as for mail: "tel:123,456" dials 123.
                val phone = urlStr.substring(urlStr.indexOf(":") + 1).split(",").first()
                ContextUtils.dialPhone(context, phoneNumber = phone)
                return
            }
        } else if (urlStr?.toUri()?.scheme == "tactical") {
            // A tactical link is handed to DeepLinkHelper and no page is pushed.
            DeepLinkHelper.setDeeplinkUri2(urlStr)
            return
        }
    }

    val onAddNewPage: (WebContentType, Boolean) -> Unit = { wct, fs ->
        pushWebPageRoute(wct, fs)
    }

    if (webContentType is WebContentType.Url) {
        val urlStr = webContentType.content
        // A null or empty URL skips WebUrlRouter and is pushed with the route's fullscreen flag.
        if (urlStr.isNullOrEmpty()) {
            onAddNewPage(webContentType, fullScreen)
            return
        }
        // Java method: arguments by position (context, content, previous page name, fallback).
        WebUrlRouter.openWebUrl(context, webContentType, sceneId) { wct ->
            onAddNewPage(wct as WebContentType, fullScreen)
        }
    } else {
        onAddNewPage(webContentType, fullScreen)
    }
}
