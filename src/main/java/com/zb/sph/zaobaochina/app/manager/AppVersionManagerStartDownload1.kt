/*
 * Shows the given exception's message as a toast through showToastSuspend.
 */
package com.zb.sph.zaobaochina.app.manager

import com.zb.sph.zaobaochina.utils.view.showToastSuspend
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.startDownload(e: Exception) {
    e.message.showToastSuspend()
}
