/*
 * Suspending wrapper that forwards a string resource id and its format arguments to
 * showToastResourceSuspend.
 */
package com.zb.sph.zaobaochina.utils.view

import android.content.Context
import androidx.annotation.StringRes

suspend fun snackBarCoroutineResource(context: Context, @StringRes msgId: Int, vararg msgArgs: Any) {
    context.showToastResourceSuspend(msgId, *msgArgs)
}
