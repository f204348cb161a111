/*
 * Calls the bridge's pauseAllBrightCoveVideos only while the full-screen video flag is true;
 * otherwise it does nothing.
 */
package com.zb.sph.zaobaochina.ui.page.article.detail

import androidx.compose.runtime.MutableState
import com.zb.sph.zaobaochina.app.handler.WebJsBridge

fun pauseVideoOnFullScreen(
    jsObject: WebJsBridge,
    isEnterInVideoPlayFullScreen: MutableState<Boolean>,
) {
    if (!isEnterInVideoPlayFullScreen.value) return
    jsObject.pauseAllBrightCoveVideos()
}
