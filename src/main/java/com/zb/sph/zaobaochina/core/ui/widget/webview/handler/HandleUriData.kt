/*
 * Shows the localized "web action not supported" string as a toast from a coroutine.
 */
package com.zb.sph.zaobaochina.core.ui.widget.webview.handler

import android.content.Context
import com.zb.sph.zaobaochina.R
import com.zb.sph.zaobaochina.utils.view.showToastSuspend

internal suspend fun handleURIData(context: Context) {
    val tip = context.getString(R.string.web_content_web_action_not_supported)
    showToastSuspend(tip)
}
