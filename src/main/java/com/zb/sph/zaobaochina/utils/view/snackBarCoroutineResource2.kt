/*
 * Suspending helper that hands a string resource id to the context's showToastResourceSuspend
 * extension.
 */
package com.zb.sph.zaobaochina.utils.view

import android.content.Context
import androidx.annotation.StringRes

suspend fun snackBarCoroutineResource2(context: Context, @StringRes msgId: Int, vararg msgArgs: Any) {
    // Spreading msgArgs passes each format argument on separately rather than as one array.
    context.showToastResourceSuspend(msgId, *msgArgs)
}
