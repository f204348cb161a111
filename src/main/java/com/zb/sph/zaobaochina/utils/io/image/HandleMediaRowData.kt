/*
 * Opens the screenshot feedback route with the captured image's content URI and file path, but
 * only when the listener has a callback set.
 */
package com.zb.sph.zaobaochina.utils.io.image

import android.net.Uri
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteCompanion
import com.zb.sph.zaobaochina.ui.router.AppNavRouter

internal inline fun Any.handleMediaRowData(
    screenShotListener: ScreenShotListener,
    contentUri: Uri?,
    filePath: String?
): Unit? {
    // Returns null and skips navigation when no listener is set.
    screenShotListener.listener ?: return null
    AppNavigatorRouteCompanion.openRoute(
        screenShotListener.context,
        AppNavRouter.ScreenshotFaqFeedback(
            imgUri = contentUri?.toString(),
            imagePath = filePath,
        )
    )
    return Unit
}
