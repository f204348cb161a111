/*
 * Suspending wrapper that passes the given text to the String extension showToastSuspend.
 */
package com.zb.sph.zaobaochina.utils.view

suspend fun snackBarViewModelText(msg: String) {
    msg.showToastSuspend()
}
