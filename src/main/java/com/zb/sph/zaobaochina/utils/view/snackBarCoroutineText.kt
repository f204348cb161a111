package com.zb.sph.zaobaochina.utils.view

/**
 * Suspending wrapper that passes the given text to the String extension showToastSuspend.
 */
suspend fun snackBarCoroutineText(msg: String) {
    msg.showToastSuspend()
}
