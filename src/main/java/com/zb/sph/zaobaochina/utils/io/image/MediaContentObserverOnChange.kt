/*
 * Suspends for 600 milliseconds, then passes the changed media URI to the screenshot listener's
 * content-change handling.
 */
package com.zb.sph.zaobaochina.utils.io.image

import android.net.Uri
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal suspend inline fun Any.mediaContentObserverOnChange(
    screenShotListener: ScreenShotListener,
    uri: Uri
) {
    delay(600.toDuration(DurationUnit.MILLISECONDS))
    screenShotListener.handleContentChange(uri)
}
