package com.zb.sph.zaobaochina.utils.io.image

import android.net.Uri
import com.zb.sph.zaobaochina.core.receiver.AppNavigatorRouteReceiver
import com.zb.sph.zaobaochina.ui.activity.HostActivityResultCallback
import com.zb.sph.zaobaochina.ui.router.AppNavRouter

internal inline fun Any.handleMediaRowData(
    screenShotListener: ScreenShotListener,
    contentUri: Uri?,
    filePath: String?
): Unit? {
    // Returns null without routing when no listener is set. Unit means the feedback route was
    // opened.
    val listener = screenShotListener.listener ?: return null
    AppNavigatorRouteReceiver.openRoute(
        activity = (listener as HostActivityResultCallback).activity,
        route = AppNavRouter.ScreenshotFaqFeedback(
            uriString = contentUri?.toString(),
            filePath = filePath,
        )
    )
    return Unit
}
