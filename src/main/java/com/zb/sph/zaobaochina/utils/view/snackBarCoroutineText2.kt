package com.zb.sph.zaobaochina.utils.view

/**
 * Suspending helper that calls showToastSuspend on the given message text and nothing else.
 */
suspend fun snackBarCoroutineText2(msg: String) {
    msg.showToastSuspend()
}
