/*
 * Loads contentUrl through the navigator only while webState holds no value, so repeated calls do
 * not load again.
 */
package com.sg.selsadex.ui.mine.other

import com.selsadex.common.compose.widget.WebNavigator
import com.selsadex.common.compose.widget.WebState

internal suspend fun loadWebContent(webState: WebState, webNavigator: WebNavigator, contentUrl: String) {
    if (webState.value != null) return
    webNavigator.load(contentUrl)
}
